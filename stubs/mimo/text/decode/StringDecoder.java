// Stand-in for the string decoder of the MiMo ad SDK, which no registry serves. The SDK hides its
// own strings; this stand-in decodes none of them and answers the empty string for every input,
// which is safe both as a regex and as a replacement in String.replaceAll.
package mimo.text.decode;

public class StringDecoder {
    public static String decode(byte[] data, String key) {
        return "";
    }
}
