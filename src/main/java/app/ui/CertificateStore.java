package app.ui;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.HashMap;

/**
 * Wrapper for a BKS BouncyCastle keystore.
 */
public final class CertificateStore {

    /**
     * Keyed by subject principal. When two entries share a subject, the one enumerated last
     * replaces the earlier one.
     */
    private final HashMap<Principal, X509Certificate> certificatesByPrincipal;
    final KeyStore keyStore;

    /**
     * Opens a BouncyCastle keystore from the given stream and password.
     *
     * @throws AssertionError when opening the keystore fails.
     */
    public CertificateStore(InputStream keyStoreStream, String password) {
        KeyStore keyStore = loadKeyStore(keyStoreStream, password);
        this.certificatesByPrincipal = indexBySubject(keyStore);
        this.keyStore = keyStore;
    }

    /**
     * Returns true only when the store holds a certificate with the same subject and an equal
     * public key. Signatures and validity dates are not checked.
     */
    public final boolean isTrusted(X509Certificate certificate) {
        X509Certificate storeCertificate =
                certificatesByPrincipal.get(certificate.getSubjectX500Principal());
        return storeCertificate != null
                && storeCertificate.getPublicKey().equals(certificate.getPublicKey());
    }

    /**
     * Returns null when no store certificate has the issuer's subject, when that certificate has
     * the same subject as the given one, or when its key does not verify the signature.
     */
    public final X509Certificate findIssuer(X509Certificate certificate) {
        X509Certificate storeCertificate =
                certificatesByPrincipal.get(certificate.getIssuerX500Principal());

        // Not found, not an issuer.
        if (storeCertificate == null) {
            return null;
        }

        // The certificate is self-issued, so no other issuer is returned.
        if (storeCertificate.getSubjectX500Principal().equals(certificate.getSubjectX500Principal())) {
            return null;
        }

        // Actually see if the store certificate signed the given certificate.
        try {
            // Any GeneralSecurityException, such as a bad signature or an unsupported algorithm,
            // yields null instead of propagating.
            certificate.verify(storeCertificate.getPublicKey());
            return storeCertificate;
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /**
     * Adds all certificates from the given keystore into a map with their principals as keys.
     */
    private static HashMap<Principal, X509Certificate> indexBySubject(KeyStore keyStore) {
        try {
            HashMap<Principal, X509Certificate> index = new HashMap<Principal, X509Certificate>();
            Enumeration<String> aliases = keyStore.aliases();
            while (aliases.hasMoreElements()) {
                String alias = aliases.nextElement();
                // getCertificate gives null for aliases without a certificate, and those are
                // skipped.
                X509Certificate certificate = (X509Certificate) keyStore.getCertificate(alias);
                if (certificate != null) {
                    index.put(certificate.getSubjectX500Principal(), certificate);
                }
            }
            return index;
        } catch (KeyStoreException e) {
            // aliases only throws on an unloaded keystore, and the constructor always loads first.
            throw new AssertionError(e);
        }
    }

    /**
     * Opens a BouncyCastle keystore from the given stream, using the given password.
     *
     * @throws AssertionError when opening the keystore fails.
     */
    private static KeyStore loadKeyStore(InputStream stream, String password) {
        try {
            KeyStore keyStore = KeyStore.getInstance("BKS");
            BufferedInputStream bufferedStream = new BufferedInputStream(stream);
            try {
                // The stream is closed even when loading fails.
                keyStore.load(bufferedStream, password.toCharArray());
            } finally {
                bufferedStream.close();
            }
            return keyStore;
        } catch (KeyStoreException e) {
            throw new AssertionError(e);
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        } catch (CertificateException e) {
            throw new AssertionError(e);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

}
