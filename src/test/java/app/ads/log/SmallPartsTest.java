/*
 * Checks four small helpers against fixed inputs. The agreement page URLs depend on the static
 * company code and channel in AdConfigManager. ServerHosts gives host and config file names, and
 * ComplexAdConfig gives per-scene ad values from a caller-owned count map. Two Predicate
 * implementations are checked with their combinators.
 */
package app.ads.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import androidx.core.content.DenyStringPredicate;
import androidx.core.content.AuthorityPredicate;
import androidx.core.util.Predicate;

import com.ht.adsdk.core.config.AdConfigManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SmallPartsTest {

    @Test
    public void agreementPagesFollowCompanyAndOppoChannel() {
        AdConfigManager.companyCode = 2;
        // With company code 2, the "oppo_cn" channel selects the page variants ending in 2;
        // switching to another channel gives the plain pages.
        AdConfigManager.channel = "oppo_cn";
        assertTrue(AgreementUrls.getPrivacyPolicyUrl().endsWith("company-c/privacy-policy2.html"));
        assertTrue(AgreementUrls.getUserProtocolUrl().endsWith("company-c/user-protocol2.html"));
        AdConfigManager.channel = "vivo";
        assertTrue(AgreementUrls.getPrivacyPolicyUrl().endsWith("company-c/privacy-policy.html"));
        // Code 3 maps to the company-b pages and code 1 to company-a, as the suffixes show.
        AdConfigManager.companyCode = 3;
        assertTrue(AgreementUrls.getUserProtocolUrl().endsWith("company-b/user-protocol.html"));
        AdConfigManager.companyCode = 1;
        assertTrue(AgreementUrls.getPrivacyPolicyUrl().endsWith("company-a/privacy-policy.html"));
    }

    @Test
    public void serverHostsPickGatewayAndConfigFile() {
        // Code 2 with "run_cn" gives the portal host, code 2 with another channel gives gateway-b,
        // and code 1 gives gateway-a.
        assertEquals("portal.example", ServerHosts.getHost(2, "run_cn"));
        assertEquals("gateway-b.example", ServerHosts.getHost(2, "xiaomi"));
        assertEquals("gateway-a.example", ServerHosts.getHost(1, "xiaomi"));
        assertEquals("gmconfig.json", ServerHosts.getConfigFileName(true));
        assertEquals("tt_gmconfig", ServerHosts.getConfigFileName(false));
    }

    @Test
    public void complexAdValueAtExactCountResetsAtHighestKey() throws Exception {
        // init must run before adUnitConfig is read. The scene config maps a scene key to
        // count-to-value pairs.
        AdConfigManager.init(RuntimeEnvironment.getApplication());
        AdConfigManager.adUnitConfig.setSceneConfig(new JSONObject("{\"5\":{\"1\":2,\"3\":4},\"6\":{\"x\":1}}"));
        Map<String, Integer> counts = new HashMap<>();
        counts.put("5", 1);
        // Count 1 matches a key, so the value is 2, and the stored count for "5" stays 1.
        assertEquals(2, (int) ComplexAdConfig.getComplexAdValue("5", 1, counts));
        assertEquals(1, (int) counts.get("5"));
        // Count 2 has no key, so the value is 0.
        assertEquals(0, (int) ComplexAdConfig.getComplexAdValue("5", 2, counts));
        // Count 3 is scene "5"'s highest key: value 4, and the stored count is reset to 0.
        assertEquals(4, (int) ComplexAdConfig.getComplexAdValue("5", 3, counts));
        assertEquals(0, (int) counts.get("5"));
        // A scene whose only key is non-numeric gives 0, and so does a scene missing from the
        // config.
        assertEquals(0, (int) ComplexAdConfig.getComplexAdValue("6", 1, counts));
        assertEquals(0, (int) ComplexAdConfig.getComplexAdValue("7", 1, counts));
    }

    @Test
    public void predicatesTestAndCombine() {
        Predicate none = new DenyStringPredicate();
        Predicate host = new AuthorityPredicate("a.example");
        Uri uri = Uri.parse("content://a.example/file");
        assertFalse(none.test("a.example"));
        assertTrue(none.negate().test("a.example"));
        assertTrue(host.test(uri));
        assertFalse(host.test(Uri.parse("content://b.example/file")));
        // A predicate combined with its own negation through and never passes; or passes when
        // either side does.
        assertFalse(host.and(host.negate()).test(uri));
        assertTrue(new AuthorityPredicate("b.example").or(host).test(uri));
    }
}
