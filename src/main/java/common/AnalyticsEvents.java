/*
 * Keeps each event name in one place so every logging call spells it the same.
 */
package common;

/** Firebase Analytics event names. */
public class AnalyticsEvents {
    public static final String openMySaveKey = "Open_My_Save";
    public static final String chooseTemplateKey = "Choose_Template";
}
