/*
 * Checks one document field against a fixed sequence of rules and throws DTEValidationException at
 * the first rule that fails, using a localized message built from the field name for the built-in
 * checks.
 */
package cl.lannozo.sii.siidte.xml.validation;

import cl.lannozo.sii.siidte.xml.exception.DTEValidationException;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.compiere.util.Env;
import org.compiere.util.Msg;

public class DTEValidation {

	private DTEValidation() {
		throw new IllegalStateException("Utility class");
	}
	
    /**
     * The checks run in order: presence, length of value.toString(), membership in validValues,
     * then the custom supplier, which runs even when value is null. For example, maxLength 3 with
     * value 1234 fails because "1234" has four characters.
     */
    public static <T> void validate(String fieldName, T value, boolean isOptional, Integer maxLength, List<T> validValues, BooleanSupplier validation, String validationMsg) {
        if (value == null && !isOptional) {
            throw new DTEValidationException(Msg.getMsg(Env.getCtx(), "EX_DTEFieldMandatory", new Object[]{fieldName}));
        }
        if (value != null && maxLength != null && value.toString().length() > maxLength) {
            throw new DTEValidationException(Msg.getMsg(Env.getCtx(), "EX_DTEFieldMaxLength", new Object[]{fieldName, maxLength}));
        }
        if (value != null && validValues != null && !validValues.contains(value)) {
            throw new DTEValidationException(Msg.getMsg(Env.getCtx(), "EX_DTEFieldInvalidValue", new Object[] {fieldName, value}));
        }
        if (validation != null && !validation.getAsBoolean()) {
            throw new DTEValidationException(validationMsg);
        }
    }
}
