/*
 * Declares how a key source finds its keychain alias, fetches a KeyStore entry and yields a value,
 * all from SecureStoreOptions.
 */
package securestore.crypto;

import expo.modules.securestore.SecureStoreOptions;

import java.security.KeyStore;

public interface SecureStoreKeyProvider {
    public String getKeychainAlias(SecureStoreOptions options);

    public KeyStore.Entry getKeyEntry(KeyStore keyStore, SecureStoreOptions options);

    public String getValue(SecureStoreOptions options, boolean flag);
}
