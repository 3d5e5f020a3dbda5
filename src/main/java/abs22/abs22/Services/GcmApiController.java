/*
 * Builds the d and v values for requests. getD gives a timestamp string, getV hashes that
 * timestamp with md5, and md5 turns the digest into lowercase hex. All three are static and need
 * no instance.
 */
package abs22.abs22.Services;

import abs22.abs22.Helper.ApiRequestFactory;

import android.content.Context;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class GcmApiController extends ApiRequestFactory {
    // Log variable
    public static final String TAG = "TAGISHERE";

    Context context;

    public GcmApiController(Context mContext){
        // Get context
        this.context = mContext;
    }

    /**
     * Returns the current time one minute ahead, shown in GMT+08:00 as "yyyy-MM-dd.HH:mm:ss". For
     * example, 10:15:30 there gives "...10:16:30".
     */
    public static String getD(){
        TimeZone tz = TimeZone.getTimeZone("GMT+08:00");

        java.util.Calendar c = java.util.Calendar.getInstance();
        // Changing the calendar's zone does not move the instant. The formatter's zone below is
        // what decides the printed hour.
        c.setTimeZone(tz);
        c.add(java.util.Calendar.MINUTE, 1);
        Date d = c.getTime();

        SimpleDateFormat dateFormatGmt = new SimpleDateFormat("yyyy-MM-dd.HH:mm:ss");
        dateFormatGmt.setTimeZone(tz);

        return dateFormatGmt.format(d);
    }

    /**
     * Hashes "vuapp|" followed by d, so the same d always gives the same 32-character lowercase
     * hex string.
     */
    public static String getV(String d){
        String v = "vuapp|" + d;
        return md5(v);
    }

    /**
     * Returns the MD5 of s as lowercase hex. It returns "" only if MD5 is unavailable.
     */
    public static String md5(String s) {
        MessageDigest digest;
        try
        {
            digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input hashes by that
            // encoding.
            digest.update(s.getBytes());
            byte[] messageDigest = digest.digest();

            //Create Hex String
            StringBuffer hexString = new StringBuffer();

            for (int i=0; i<messageDigest.length; i++)
                hexString.append(Integer.toString((messageDigest[i] & 0xFF) + 0x100, 16).substring(1));

            System.out.println("TAGISHEREDigest(in hex format):: " + hexString.toString());
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
