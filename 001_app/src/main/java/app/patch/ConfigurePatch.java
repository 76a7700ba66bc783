/*
 * Wraps the chosen app as a patch-configuration action whose equality, hash code and text form all
 * depend only on that app.
 */
package app.patch;

import F3.u_2;

import app.ui.layout.ComposeLayouts;
import app.util.AppInfo;

public final class ConfigurePatch extends ComposeLayouts {
   public final AppInfo app;

   public ConfigurePatch(AppInfo app) {
      this.app = app;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ConfigurePatch)) {
         return false;
      } else {
         ConfigurePatch that = (ConfigurePatch)other;
         // Two instances are equal exactly when u_2.a accepts their app fields, and hashCode uses
         // the same field, so equal instances should hash alike.
         return u_2.a(this.app, that.app) ? true : false;
      }
   }

   @Override
   public int hashCode() {
      return this.app.hashCode();
   }

   @Override
   public String toString() {
      return "ConfigurePatch(app=" + this.app + ")";
   }
}
