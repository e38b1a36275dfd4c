/*
 * Holds relative folder names and a root storage path as plain static strings that are not final,
 * so any code can reassign them.
 */
package evnonor.shortvideovfunnyapp.common;

public class Const {

    public static String waFolder = "Android/media/com.whatsapp/WhatsApp";
    public static String waSubFolder = "Media/.Statuses/";
    public static String wabFolder = "Android/media/com.whatsapp.w4b/WhatsApp Business";
    public static String waXFolder = "WhatsApp/";
    public static String wabXFolder = "WhatsApp Business/";

    public static String waxDirectory = "/storage/emulated/0/";

}
