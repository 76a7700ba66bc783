/*
 * Single-argument lambda whose kind picks one of two jobs: kind 0 sets a Painter's alpha, and any
 * other kind tests an AppEntry against a search query and returns a Boolean.
 */
package app.ui;

import android.content.pm.ApplicationInfo;

import apps.AppEntry;
import base.Unit;
import functions.ContentFunction;
import functions.ValueFunction;
import graphics.Painter;
import intl.LocaleEntry;
import intl.Locales;
import lang.LambdaBase;
import locale.Session;
import runtime.State;
import text.Strings;

import java.util.List;
import java.util.Locale;

public final class PackageFilterLambda extends LambdaBase implements ContentFunction {
    public final int kind;
    public final boolean enabled;
    public final Object source;

    public PackageFilterLambda(int kind, Object source, boolean enabled) {
        super(1);
        this.kind = kind;
        this.enabled = enabled;
        this.source = source;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            // Alpha is 1.0 when enabled, otherwise the float read from the ValueFunction source on
            // each call.
            case 0:
                ((Painter) arg).setAlpha(this.enabled ? 1.0F : ((Number) ((ValueFunction) this.source).get()).floatValue());
                return Unit.INSTANCE;
            default:
                {
                    AppEntry entry = (AppEntry) arg;
                    // The query and the label are lowercased with the first locale of the current
                    // platform session, so the query 'Cam' matches the label 'Camera'; the package
                    // name is compared as-is.
                    String query = (String) ((State) this.source).getValue();
                    Session session = Locales.platform;
                    List entries = session.current().entries;
                    boolean result = false;
                    String lowerQuery = query.toLowerCase((Locale) ((LocaleEntry) entries.get(0)).platformLocale.value);
                    LocaleEntry first = (LocaleEntry) session.current().entries.get(0);
                    boolean labelMatches = Strings.contains(entry.label.toLowerCase((Locale) first.platformLocale.value), lowerQuery);
                    ApplicationInfo info = entry.info;
                    int matched;
                    // matched is 1 when either the label or the package name contains the lowered
                    // query; with enabled the entry must also pass isIncluded(), otherwise its
                    // system flag bit must be clear.
                    if (!labelMatches && !Strings.contains(info.packageName, lowerQuery)) {
                        matched = 0;
                    } else {
                        matched = 1;
                    }
                    // flag 1 marks a system application
                    return (this.enabled ? matched != 0 && entry.isIncluded() : matched != 0 && (info.flags & 1) == 0) ? true : result;
                }
        }
    }
}
