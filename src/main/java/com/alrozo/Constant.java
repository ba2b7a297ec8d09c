/*
 * Holds global mutable static values for the app's screen text, fragment identifiers and backend
 * addresses. The text fields start as empty strings and are read by screens such as CallUsFragment
 * for hints, labels, titles and error messages, so those show empty text until the fields are
 * assigned. The int and String identifiers name fragments, and BASE_URL is the prefix that request
 * paths are appended to.
 */
package com.alrozo;

public class Constant {


    public static String  current_language = "English"; // English , Portuguese, Turkish, Russia, Espanol, Italiano, Arabic, Deutsch, France
    /**
     * Nine language names, in the same spelling that current_language uses.
     */
    static String[] language_constant = {"English", "Portuguese", "Turkish", "Russia", "Espanol", "Italiano", "Arabic", "Deutsch", "France"};
    static String languages = "";

    public static String contactUs_pageConstant = "";
    public static String faq_pageConstant = "";
    public static String ourSystem_PageConstant = "";
    public static String home_pageConstant = "";
    public static String freeTrial_PageMessage = "";

    public static String first_username = "";

//            ******************                 Header Constant           *************************

    static String home_header ="";
    static String oursystem_header ="";
    static String  faq_header ="";
    static String contactus_header ="";
    static String more_header ="";
    static String  setting_header ="";
    static String  freetrial_header ="";

//            ******************                 Home Page Constant           *************************


    static String home_button = "";
    static String   notfication ="";

    /**
     * Six entries, all empty until assigned.
     */
    static String[] age_constant = {"", "", "","","",""};


    /**
     * Used as hints for the form fields and, with btn_send, as the send button text.
     */
    static String first_name = "";
    static String last_name = "";
    static String country_name ="";
    static String email_name="";
    static String phone_name ="";
    static String skype_name ="";
    static String broker_name ="";
    static String account_number ="";
    static String comment_name = "";
    static String account_size ="";
    static String  btn_send ="";

    // callus constant
    static String callus_name ="";
    static String callus_country ="";
    static String callus_phone ="";
    static String callus_email ="";
    /**
     * Used both as the call-us page header and as the title of its success dialog.
     */
    static String callus_header ="";
    static String callMeTxt ="";

    //  Error Call-Us constant
    static String success_alert_message ="";
    /**
     * Shown through setError on the matching empty field during validation.
     */
    static String  error_first_name="";
    static String  error_last_name="";
    static String  error_country_name="";
    static String  error_email_name="";
    static String  error_validemail_name="";
    static String error_phone_name="";
    static String error_skype_name="";
    static String error_comment_name="";
    static String error_broker_name="";
    static String error_account_number="";
    static String error_account_size="";



    static String HomeFrag = "HomeFrags";
    static String OverSystem = "OverSystems";
    static String ContactUS = "ContactSystem";
    static String TrialVersion = "TrialSystem";

    /**
     * The fragment identifiers hold distinct values from 51 to 57, so each can tell its screen
     * apart.
     */
    public static int faqfragment = 53;
    public static int oursystemfragment = 52;
    public static int homefragment = 51;
    public static int freetrialmsg = 57;
    public static int contactfragment = 54;
    public static int contactafter_fragment = 55;

    public static int registrationAfter = 56;

    static String already_register ="";
    static String CONNECTIVITY_ACTION = "Connectivity_Action";


    /**
     * Ends with a slash, so a page name such as call_us.php is appended directly.
     */
    static String BASE_URL = "https://www.app-backend.example/andro1/Copytrade/";

    /**
     * Address of the country list that the free trial screen reads.
     */
    static String COUNTRY_LIST_URL = "https://api.example/andro1/get_country_list.php";

    /**
     * Has no initializer, so it stays null until assigned.
     */
    static String DeviceToken;
}
