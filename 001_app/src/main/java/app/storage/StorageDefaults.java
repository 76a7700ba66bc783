/*
 * Interface whose pool and lock constants are shared by every implementer, which supplies
 * configure.
 */
package app.storage;

import config.Options;

import core.Pool;

import sync.Lock;

public interface StorageDefaults {
    Pool pool = new Pool(24);
    Lock lock = new Lock();

    void configure(Options options);
}
