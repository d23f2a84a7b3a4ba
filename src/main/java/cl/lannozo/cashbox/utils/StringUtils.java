package cl.lannozo.cashbox.utils;

public class StringUtils {

	private StringUtils() {}

	/**
	 * Adds the "%" character to the end of a "LIKE" query parameter if it is not already present and converts all the characters of a string to upper case.
	 * @param parameterLike
	 * @return the formatted wildcard or null if the empty-string or "%"
	 */
	public static String getFindParameter(String parameterLike){
		if (parameterLike == null) {
			return null;
		} else if (parameterLike.length() == 0 ||  "%".equals(parameterLike)){
			return null;
		} else {
			// Example: "abc" becomes "ABC%", while "ab%" keeps its wildcard and becomes "AB%".
			if (!parameterLike.endsWith("%")) {
				parameterLike = parameterLike + "%";
			}
			return parameterLike.toUpperCase();
		}
	}
}
