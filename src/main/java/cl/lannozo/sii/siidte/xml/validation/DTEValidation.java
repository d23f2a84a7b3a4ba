package cl.lannozo.sii.siidte.xml.validation;

import cl.lannozo.sii.siidte.xml.exception.DTEValidationException;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.compiere.util.Env;
import org.compiere.util.Msg;

/**
 * @apiNote Validation class
 *
 */
public class DTEValidation {

	private DTEValidation() {
		throw new IllegalStateException("Utility class");
	}

	/**
	 * Validate values
	 * @param <T>
	 * 
	 * @param fieldName
	 * @param value
	 * @param isOptional
	 * @param maxLength
	 * @param validValues
	 * @param validator
	 * @param validatorErrorMessage
	 */
	public static <T> void validate(String fieldName, T value, boolean isOptional, Integer maxLength, List<T> validValues,
			BooleanSupplier validator, String validatorErrorMessage) {

		/* Checking for mandatory values */
		if (value == null && !isOptional) {
			// Checks run in this order and the first failure throws. A null optional value skips
			// the length and valid-values checks.
			throw new DTEValidationException(Msg.getMsg(Env.getCtx(), "EX_DTEFieldMandatory", new Object[] { fieldName }));
		}

		/* Checking if the length is above the maximum length */
		if (value != null && maxLength != null && value.toString().length() > maxLength) {
			// Length is measured on toString(), so non-strings count printed characters. For
			// example, Integer 12345 has length 5.
			throw new DTEValidationException(Msg.getMsg(Env.getCtx(), "EX_DTEFieldMaxLength", new Object[] { fieldName, maxLength }));
		}

		/* Checking if the value is within the valid values */
		if (value != null && validValues != null && !validValues.contains(value)) {
			throw new DTEValidationException(Msg.getMsg(Env.getCtx(), "EX_DTEFieldInvalidValue", new Object[] { fieldName, value }));
		}

		/* Checking if the value matches the custom validator */
		if (validator != null && !validator.getAsBoolean()) {
			// This message is not localized. The field name is appended after "==>".
			throw new DTEValidationException(validatorErrorMessage + "==>" + fieldName);
		}
	}
}
