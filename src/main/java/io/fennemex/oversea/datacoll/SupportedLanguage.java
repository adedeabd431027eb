/*
 * Maps short language codes to Java Locale values and turns a code string back into one of these
 * constants. getByName compares codes without regard to case and falls back to English when
 * nothing matches.
 */
package io.fennemex.oversea.datacoll;

import android.text.TextUtils;

import java.util.Locale;

public enum SupportedLanguage {
    zh("zh", Locale.SIMPLIFIED_CHINESE),     // 简中
    tw("tw", Locale.TRADITIONAL_CHINESE),    // 繁中
    en("en", Locale.ENGLISH),                 // 英文
    de("de", Locale.GERMANY),                 // 德语
    fr("fr", Locale.FRANCE),                  // 法语
    ja("ja", Locale.JAPAN),                   // 日语
    ko("ko", Locale.KOREA),                   // 韩语
    /**
     * Languages without a ready-made Locale constant are built from the bare language code, so
     * their Locale has no country part.
     */
    es("es", new Locale("es")),              // 西班牙语
    it("it", Locale.ITALY),                   // 意大利语
    ru("ru", new Locale("ru")),              // 俄语
    pt("pt", new Locale("pt")),              // 葡萄牙语
    tr("tr", new Locale("tr")),              // 土耳其语
    ms("ms", new Locale("ms")),              // 马来西亚
    nl("nl", new Locale("nl")),              // 荷兰语
    vi("vi", new Locale("vi")),              // 越南语
    hi("hi", new Locale("hi")),              // 印度
    ar("ar", new Locale("ar")),              // 阿拉伯语
    th("th", new Locale("th"));              // 泰语

    private final String name;
    private final Locale locale;

    SupportedLanguage(String name, Locale locale) {
        this.name = name;
        this.locale = locale;
    }

    public String getName() {
        return name;
    }

    public Locale getLocale() {
        return locale;
    }

    // 根据语言名找到对应的语言环境
    // 这里默认值是英语可以根据情况，自行更改
    public static SupportedLanguage getByName(String name) {
        // Null or empty input also falls back to English. For example, getByName("FR") returns fr
        // because the loop below ignores case, while getByName("xx") falls through to en.
        if (TextUtils.isEmpty(name)) {
            return en;
        }
        SupportedLanguage[] list = values();
        for (SupportedLanguage l : list) {
            if (name.equalsIgnoreCase(l.name)) {
                return l;
            }
        }
        return en;
    }
}
