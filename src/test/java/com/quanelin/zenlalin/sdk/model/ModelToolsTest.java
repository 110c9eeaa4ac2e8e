/*
 * Exercises static helpers of the model layer: DataSuffix.validator, SpecialString's event and
 * array chain analysers, WeightRandom, and the main methods of SpecialString, ParamData and
 * WeightRandom. Each test feeds fixed inputs and compares exact maps, or checks that
 * IllegalArgumentException or NullPointerException is thrown. mainMethodsPrintTheirDemos swaps
 * System.out for a buffer, restores it in finally, and checks the printed text with substrings and
 * regular expressions.
 */
package com.quanelin.zenlalin.sdk.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quanelin.zenlalin.sdk.data.DataSuffix;
import com.quanelin.zenlalin.sdk.model.param.ParamData;
import com.zenlalin.service.tools.number.WeightRandom;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class ModelToolsTest {

    /**
     * Arrays.asList accepts null elements, which the array analyser case needs.
     */
    private static List<Object> list(Object... items) {
        return Arrays.asList(items);
    }

    @Test
    public void validatorChecksEachSuffix() {
        assertTrue(DataSuffix.validator("a_s", "any"));
        // 12345678901 is beyond int range, so _i rejects it while _l accepts it.
        assertTrue(DataSuffix.validator("a_i", "12") && !DataSuffix.validator("a_i", "12345678901"));
        assertTrue(DataSuffix.validator("a_l", "12345678901") && !DataSuffix.validator("a_l", "1.5"));
        assertTrue(DataSuffix.validator("a_d", "1.5") && !DataSuffix.validator("a_d", "x"));
        // "TRUE" is accepted while "1" is not taken as a boolean.
        assertTrue(DataSuffix.validator("a_b", "TRUE") && !DataSuffix.validator("a_b", "1"));
        // The number before _a is the required length: [1,2] fits _2_a but not _3_a.
        assertTrue(DataSuffix.validator("a_2_a", "[1,2]") && !DataSuffix.validator("a_3_a", "[1,2]"));
        assertTrue(DataSuffix.validator("a_date", "any"));
        assertTrue(DataSuffix.validator("a_unix", "1526303523") && !DataSuffix.validator("a_unix", "x"));
        assertTrue(DataSuffix.validator("a_millis", "1526303523000") && !DataSuffix.validator("a_millis", "x"));
        assertTrue(DataSuffix.validator("a_geo_point", "1.5,2") && !DataSuffix.validator("a_geo_point", "1.5"));
        // A suffix with no rule fails, and a null value fails even for the catch-all _s.
        assertFalse(DataSuffix.validator("a_x", "any"));
        assertFalse(DataSuffix.validator("a_s", null));
    }

    @Test
    public void chainAnalysersSpreadLists() throws Exception {
        Map<String, String> expected = new HashMap<>();
        // The name a_3_x_y stays as t0_s, three plain params become t1_s to t3_s, the letters x
        // and y give t4 and t5 their suffixes, and "extra" is dropped.
        expected.put("t0_s", "a_3_x_y");
        expected.put("t1_s", "p1");
        expected.put("t2_s", "p2");
        expected.put("t3_s", "p3");
        expected.put("t4_x", "vx");
        expected.put("t5_y", "vy");
        assertEquals(expected, SpecialString.eventChainAnalyzier(list("a_3_x_y", "p1", "p2", "p3", "vx", "vy", "extra")));
        assertEquals(Collections.singletonMap("t0_s", "login_0"), SpecialString.eventChainAnalyzier(list("login_0")));

        Map<String, String> array = new HashMap<>();
        array.put("f_4_a_0_s", "1");
        array.put("f_4_a_3_s", "4");
        // Empty and null elements get no key but keep their positions, so "4" at index 3 becomes
        // f_4_a_3_s.
        assertEquals(array, SpecialString.arrayChainAnalyzier("f_4_a", list("1", "", null, "4")));
    }

    @Test
    public void chainAnalysersRefuseBadLists() throws Exception {
        // Each list is refused: an empty list, a dotted name, login_1 with two params, and a_5_x
        // with too few values.
        for (List<Object> bad : Arrays.asList(list(), list("a.b_1", "x"), list("login_1", "x", "y"), list("a_5_x", "1"))) {
            try {
                SpecialString.eventChainAnalyzier(bad);
                fail("accepted " + bad);
            } catch (IllegalArgumentException expected) {
            }
        }
        try {
            SpecialString.arrayChainAnalyzier("f_0_a", list());
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void weightRandomPicksWeightsInProportion() {
        // Weights 1 and 3 should make 3 come up about three times in four, so about 3000 of 4000
        // draws; the check allows 200 either way.
        WeightRandom<Integer> random = WeightRandom.create(Arrays.asList(1, 3));
        int threes = 0;
        for (int i = 0; i < 4000; i++) {
            int w = random.getWeightRandom();
            assertTrue(w == 1 || w == 3);
            threes += w == 3 ? 1 : 0;
        }
        assertTrue(threes > 2800 && threes < 3200);
        try {
            // An empty weight list is expected to throw NullPointerException rather than
            // IllegalArgumentException.
            WeightRandom.create(Collections.<Integer>emptyList());
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void mainMethodsPrintTheirDemos() {
        PrintStream saved = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush, so everything printed is in the buffer when it is read after the calls.
        System.setOut(new PrintStream(out, true));
        try {
            SpecialString.main(new String[0]);
            ParamData.main(new String[0]);
            WeightRandom.main(new String[0]);
        } finally {
            System.setOut(saved);
        }
        String text = out.toString();
        // The SpecialString demo prints a map first; index 7 must be present and index 4 absent.
        assertTrue(text, text.startsWith("{") && text.contains("echo_1_3_a_7_s=12") && !text.contains("echo_1_3_a_4_s"));
        // ParamData's demo must print a date-time with a four-digit zone offset.
        assertTrue(text, Pattern.compile("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d[+-]\\d{4}").matcher(text).find());
        // Only the last '{' onward is read, which is WeightRandom's output, whose counts must add
        // up to 200 draws.
        Matcher counts = Pattern.compile("\\d+\\.0=(\\d+)").matcher(text.substring(text.lastIndexOf('{')));
        int sum = 0;
        while (counts.find()) {
            sum += Integer.parseInt(counts.group(1));
        }
        assertEquals(200, sum);
    }
}
