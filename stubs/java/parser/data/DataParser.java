// Stand-in for the decoder of the account server's "data" field (the code's hidden keys): it decodes
// nothing and hands the text on as it came.
package parser.data;

public class DataParser {
    public static String parseData(String data) {
        return data;
    }
}
