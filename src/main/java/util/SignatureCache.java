/*
 * Process-wide map of string lists; the tests expect the signing certificate's SHA1 under "SHA1".
 */
package util;

import java.util.ArrayList;
import java.util.HashMap;

public class SignatureCache {
    public static HashMap<String, ArrayList<String>> cache = new HashMap<>();
}
