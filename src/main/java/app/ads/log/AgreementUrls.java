package app.ads.log;

import com.ht.adsdk.core.config.AdConfigManager;

public class AgreementUrls {
    public static String getPrivacyPolicyUrl() {
        String url;

        // Codes 3 and 2 have their own pages; every other value gets the default pair.
        switch (AdConfigManager.companyCode) {
            case 3:
                url = "https://legal.example/web/company-b/privacy-policy.html";

                break;
            case 2:
                // The match is case-sensitive: "oppo_store" gets the "2" page, but "OPPO" gets the
                // plain one.
                if (AdConfigManager.channel.startsWith("oppo")) {
                    url = "https://legal.example/web/company-c/privacy-policy2.html";
                } else {
                    url = "https://legal.example/web/company-c/privacy-policy.html";
                }

                break;
            default:
                url = "https://legal.example/web/company-a/privacy-policy.html";

                break;
        }

        return url;
    }

    public static String getUserProtocolUrl() {
        String url;

        switch (AdConfigManager.companyCode) {
            case 3:
                url = "https://legal.example/web/company-b/user-protocol.html";

                break;
            case 2:
                if (AdConfigManager.channel.startsWith("oppo")) {
                    url = "https://legal.example/web/company-c/user-protocol2.html";
                } else {
                    url = "https://legal.example/web/company-c/user-protocol.html";
                }

                break;
            default:
                url = "https://legal.example/web/company-a/user-protocol.html";

                break;
        }

        return url;
    }
}
