/*
 * Indexes certificates by subject name so that the certificate which signed a given one can be
 * found. The constructor groups certificates under their subject principal in insertion order, and
 * a LinkedHashSet drops duplicates. findIssuer searches the group named by the subject's issuer
 * and returns null when no member verifies. Equality and hash code rest only on that map.
 */
package unnamed;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CertificateIndex implements IssuerIndex {

    public final LinkedHashMap certificatesByPrincipal;

    public CertificateIndex(X509Certificate... x509CertificateArr) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        int length = x509CertificateArr.length;
        int i = 0;
        while (i < length) {
            X509Certificate x509Certificate = x509CertificateArr[i];
            X500Principal subjectX500Principal = x509Certificate.getSubjectX500Principal();
            Object obj = linkedHashMap.get(subjectX500Principal);
            if (obj == null) {
                obj = new LinkedHashSet();
                linkedHashMap.put(subjectX500Principal, obj);
            }
            ((Set) obj).add(x509Certificate);
            i++;
        }
        this.certificatesByPrincipal = linkedHashMap;
    }

    // Returns the first certificate for the subject's issuer whose key verifies the subject
    @Override
    public final X509Certificate findIssuer(X509Certificate subject) {
        // Example: a subject issued by name N finds the set of certificates whose subject is N. If
        // no such set exists, the result is null.
        Set set = (Set) this.certificatesByPrincipal.get(subject.getIssuerX500Principal());
        if (set == null) {
            return null;
        }
        for (Object obj : set) {
            X509Certificate issuer = (X509Certificate) obj;
            try {
                // verify throws when the key does not match the signature. The exception is
                // swallowed and the next candidate with the same name is tried.
                subject.verify(issuer.getPublicKey());
                return issuer;
            } catch (Exception unused) {
            }
        }
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        return (obj instanceof CertificateIndex) && Intrinsics.areEqual(((CertificateIndex) obj).certificatesByPrincipal, this.certificatesByPrincipal);
    }

    @Override
    public final int hashCode() {
        return this.certificatesByPrincipal.hashCode();
    }
}
