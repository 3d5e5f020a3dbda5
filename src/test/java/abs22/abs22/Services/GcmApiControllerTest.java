/*
 * Pins GcmApiController's pair of date and signature: a fixed getV output for one date, and getD's
 * format, time zone and lead of about a minute.
 */
package abs22.abs22.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.junit.Test;

public class GcmApiControllerTest {

    @Test
    public void signsWithMd5OfAppAndDate() {
        // Any change to what getV hashes, or to how it formats the hash, breaks this fixed
        // expectation.
        assertEquals("c2ae604d6f4db9e2d9601de0fc1d3a9a", GcmApiController.getV("2026-01-02.03:04:05"));
    }

    @Test
    public void dateIsOneMinuteAheadInGmtPlus8() throws Exception {
        // now is cut to whole seconds because d carries none; the 2 s slack covers the clock
        // ticking between this line and getD, e.g. now 03:04:05 with d 03:05:06 gives 61000.
        long now = System.currentTimeMillis() / 1000 * 1000;
        String d = GcmApiController.getD();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd.HH:mm:ss");
        // Parsing in GMT+08:00 means a d formatted in any other zone would be off by whole hours
        // and fail the range.
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        long ahead = format.parse(d).getTime() - now;
        assertTrue(d, ahead >= 60000 && ahead <= 62000);
    }
}
