package MiveTro.EnvioBOLETA_v11Lib;

// Registration class: the generated classes assign iRegistrationIndicator so that this class is loaded first.
public class Registration {
    public static int iRegistrationIndicator;
}
