// Stand-in for Android's "AndroidKeyStore" JCA provider (the device's secure key store, which
// Robolectric does not provide): a software key store held in memory. It serves
// KeyStore.getInstance("AndroidKeyStore") (load, containsAlias, getKey, getEntry, aliases,
// deleteEntry) and KeyGenerator.getInstance("AES", "AndroidKeyStore") initialized with a
// KeyGenParameterSpec, whose generateKey() stores the new key under the spec's alias. The keys are
// plain AES keys, so the usual Cipher providers (AES/GCM/NoPadding) encrypt and decrypt with them.
// The start and the tests register it with install(); the app's own code only asks for it by name.
// install(folder) keeps the keys in a folder too, as a phone keeps its key store between two starts.
package keystore;

import android.security.keystore.KeyGenParameterSpec;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class SoftwareAndroidKeyStore extends Provider {
    public static final String NAME = "AndroidKeyStore";

    /** Registers a new, empty store under the name "AndroidKeyStore", in place of an earlier one. */
    public static synchronized void install() {
        Security.removeProvider(NAME);
        Security.addProvider(new SoftwareAndroidKeyStore(new ConcurrentHashMap<>()));
    }

    /** Registers a store that reads its keys from the folder and writes there each key made or deleted. */
    public static synchronized void install(File folder) throws IOException {
        Security.removeProvider(NAME);
        Security.addProvider(new SoftwareAndroidKeyStore(new KeptEntries(folder)));
    }

    /** The entries of a store kept in a folder: one file a key, named after its alias, holding the key's bytes. */
    private static final class KeptEntries extends ConcurrentHashMap<String, Stored> {
        private final File folder;

        KeptEntries(File folder) throws IOException {
            this.folder = folder;
            Files.createDirectories(folder.toPath());
            for (File file : folder.listFiles()) {
                super.put(file.getName(), new Stored(new SecretKeySpec(Files.readAllBytes(file.toPath()), "AES")));
            }
        }

        @Override
        public Stored put(String alias, Stored stored) {
            try {
                Files.write(new File(folder, alias).toPath(), stored.key.getEncoded());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return super.put(alias, stored);
        }

        @Override
        public Stored remove(Object alias) {
            new File(folder, (String) alias).delete();
            return super.remove(alias);
        }
    }

    private static final class Stored {
        final SecretKey key;
        final Date created = new Date();

        Stored(SecretKey key) {
            this.key = key;
        }
    }

    private final Map<String, Stored> entries;

    private SoftwareAndroidKeyStore(Map<String, Stored> entries) {
        super(NAME, "1.0", "Software stand-in for the Android key store");
        this.entries = entries;
        putService(new Service(this, "KeyStore", NAME, Store.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new Store(entries);
            }
        });
        putService(new Service(this, "KeyGenerator", "AES", AesGenerator.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new AesGenerator(entries);
            }
        });
    }

    private static final class Store extends KeyStoreSpi {
        private final Map<String, Stored> entries;

        Store(Map<String, Stored> entries) {
            this.entries = entries;
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
            // The keys live in the provider: nothing to read
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("The Android key store cannot be written to a stream");
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            Stored stored = entries.get(alias);
            return stored == null ? null : stored.key;
        }

        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            Stored stored = entries.get(alias);
            return stored == null ? null : new KeyStore.SecretKeyEntry(stored.key);
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return entries.containsKey(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(new ArrayList<>(entries.keySet()));
        }

        @Override
        public int engineSize() {
            return entries.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return entries.containsKey(alias);
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            Stored stored = entries.get(alias);
            return stored == null ? null : new Date(stored.created.getTime());
        }

        @Override
        public void engineDeleteEntry(String alias) {
            entries.remove(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public String engineGetCertificateAlias(Certificate certificate) {
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("Keys are made in this store by its KeyGenerator");
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("Keys are made in this store by its KeyGenerator");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate certificate) throws KeyStoreException {
            throw new KeyStoreException("This store holds no certificates");
        }
    }

    private static final class AesGenerator extends KeyGeneratorSpi {
        private final Map<String, Stored> entries;
        private String alias;
        private int keySize;
        private SecureRandom random;

        AesGenerator(Map<String, Stored> entries) {
            this.entries = entries;
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(spec instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("A KeyGenParameterSpec is required");
            }
            KeyGenParameterSpec keySpec = (KeyGenParameterSpec) spec;
            // An unset size (-1) means 128 bits
            int size = keySpec.getKeySize() == -1 ? 128 : keySpec.getKeySize();
            if (size != 128 && size != 192 && size != 256) {
                throw new InvalidAlgorithmParameterException("Unsupported AES key size: " + size);
            }
            this.alias = keySpec.getKeystoreAlias();
            this.keySize = size;
            this.random = random != null ? random : new SecureRandom();
        }

        @Override
        protected void engineInit(SecureRandom random) {
            throw new UnsupportedOperationException("A KeyGenParameterSpec is required");
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            throw new UnsupportedOperationException("A KeyGenParameterSpec is required");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            if (alias == null) {
                throw new IllegalStateException("Not initialized");
            }
            byte[] bytes = new byte[keySize / 8];
            random.nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            entries.put(alias, new Stored(key));
            return key;
        }
    }
}
