// Part of the core service stand-in (not the real service): the alerts raised and the mail settings.
package standin.coreservice;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.HashMap;
import java.util.Map;

/**
 * The alerts area's part of the store (its rules are in store.rules): the active alerts, each an
 * Alert of the console ("id", "targetId", "targetName", "targetParentId", "targetParentName",
 * "severityType", "enabled", "cleared") with the id of its rule as "ruleId", the kind of its
 * target ("targetType": the AlertType id) and when it was raised ("raised", milliseconds); a
 * dismissed alert is removed. Also the SMTP settings (an EmailNotificationConfiguration, the
 * password as the console encrypted it), the last test mail asked for, and the product settings
 * kept by key (such as AlwaysSendMail).
 */
public final class Alerts {

    public final Table active = new Table();

    private ObjectNode mailSettings;
    private ObjectNode lastTestMail;
    private final Map<String, String> productSettings = new HashMap<>();

    public Alerts() {
        mailSettings = Json.object();
        mailSettings.put("smtpServerName", "none");
        mailSettings.put("smtpServerPort", 25);
        mailSettings.put("useSsl", false);
        mailSettings.put("userName", "");
        mailSettings.put("encryptedPassword", "");
        mailSettings.put("fromAddr", "");
        mailSettings.put("replyToAddr", "");
        mailSettings.put("toList", "");
        mailSettings.put("ccList", "");
        mailSettings.put("footer", "");
    }

    public synchronized ObjectNode mailSettings() {
        return mailSettings.deepCopy();
    }

    public synchronized void setMailSettings(ObjectNode settings) {
        mailSettings = settings.deepCopy();
    }

    /** The last test mail asked for (its settings and when), or null. */
    public synchronized ObjectNode lastTestMail() {
        return lastTestMail == null ? null : lastTestMail.deepCopy();
    }

    public synchronized void setLastTestMail(ObjectNode mail) {
        lastTestMail = mail.deepCopy();
    }

    /** The value kept under the key, or null. */
    public synchronized String productSetting(String key) {
        return productSettings.get(key);
    }

    public synchronized void setProductSetting(String key, String value) {
        productSettings.put(key, value);
    }
}
