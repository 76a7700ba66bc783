/*
 * Builds the Room database for module configuration once, in a static initializer, and exposes its
 * module and scope DAOs, a dispatcher and a cache map. The initializer assembles a
 * DatabaseConfiguration, reflectively creates the generated implementation of LSPDatabase, and
 * calls init on it before taking the DAOs from it. Any failure along the way is rethrown
 * unchanged, so loading this class fails and none of its fields become usable.
 */
package app.manager;

import android.app.ActivityManager;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.q_2;

import appstate.AppState;

import coroutines.Dispatcher;
import coroutines.DispatcherHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import org.lsposed.lspatch.LSPApplication;
import org.lsposed.lspatch.database.LSPDatabase;
import org.lsposed.lspatch.database.dao.ModuleDao;
import org.lsposed.lspatch.database.dao.ScopeDao;

import support.HelperFactory;

import text.Strings;

public abstract class ModuleDatabase {
    /**
     * Taken from the background dispatcher narrowed with limited(1).
     */
    public static final Dispatcher serialDispatcher = DispatcherHolder.background.limited(1);
    public static final ModuleDao moduleDao;
    public static final ScopeDao scopeDao;
    /**
     * Plain LinkedHashMap that keeps insertion order and has no locking of its own.
     */
    public static final LinkedHashMap cache;

    static {
        try {
            LSPApplication application = AppState.application;
            if (Strings.isBlank("modules_config.db")) {
                throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
            }
            ArrayList callbacks = new ArrayList<>();
            ArrayList typeConverters = new ArrayList<>();
            ArrayList autoMigrationSpecs = new ArrayList<>();
            q_2 migrationContainer = new q_2(0);
            LinkedHashSet migrationExclusions = new LinkedHashSet<>();
            HelperFactory helperFactory = new HelperFactory(21);
            Object systemService = application.getSystemService("activity");
            // A missing service, or one that is not an ActivityManager, yields null, which selects
            // the value 2 on the next line.
            ActivityManager manager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
            // Low-RAM devices get the lighter journal mode
            int journalMode = manager != null && !manager.isLowRamDevice() ? 3 : 2;
            DatabaseConfiguration configuration = new DatabaseConfiguration(application, helperFactory,
                    migrationContainer, callbacks, journalMode, migrationExclusions, typeConverters,
                    autoMigrationSpecs);
            // Resolve the generated <Database>_Impl class next to LSPDatabase
            String name = LSPDatabase.class.getPackage().getName();
            String canonicalName = LSPDatabase.class.getCanonicalName();
            // Strips the package prefix and turns any remaining dots into underscores. For
            // example, package org.lsposed.lspatch.database with canonical name
            // org.lsposed.lspatch.database.LSPDatabase gives LSPDatabase_Impl, which is then
            // loaded as org.lsposed.lspatch.database.LSPDatabase_Impl; a nested name A.B would
            // become A_B_Impl.
            String implName = (name.length() != 0 ? canonicalName.substring(name.length() + 1) : canonicalName)
                    .replace('.', '_') + "_Impl";
            Object instance;
            try {
                // Loads and initializes the class through LSPDatabase's own class loader and calls
                // its no-argument constructor. NoSuchMethodException and InvocationTargetException
                // are not caught here and reach the outer handler.
                instance = Class.forName(name.length() == 0 ? implName : name + "." + implName, true,
                        LSPDatabase.class.getClassLoader()).getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                throw new RuntimeException("Cannot find implementation for " + LSPDatabase.class.getCanonicalName()
                        + ". " + implName + " does not exist");
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot access the constructor " + LSPDatabase.class.getCanonicalName());
            } catch (InstantiationException e) {
                throw new RuntimeException("Failed to create an instance of " + LSPDatabase.class.getCanonicalName());
            }
            RoomDatabase roomDatabase = (RoomDatabase) instance;
            // The configuration is applied to the instance before either DAO is requested from it.
            roomDatabase.init(configuration);
            LSPDatabase database = (LSPDatabase) roomDatabase;
            moduleDao = database.moduleDao();
            scopeDao = database.scopeDao();
            cache = new LinkedHashMap<>();
        } catch (Throwable thrown) {
            // A throw out of a static initializer surfaces as ExceptionInInitializerError, and
            // later uses of the class then fail with NoClassDefFoundError.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable pass without a throws clause. The
        // RuntimeException return type only exists so callers can write throw sneakyThrow(...),
        // which ends every path of the static block in a throw so the final fields stay definitely
        // assigned.
        throw (T) thrown;
    }
}
