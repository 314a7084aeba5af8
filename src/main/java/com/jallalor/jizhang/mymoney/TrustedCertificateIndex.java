/*
 * Indexes trusted X.509 certificates by subject name. For a given certificate, it returns the
 * trusted certificate whose subject equals the certificate's issuer and whose public key verifies
 * its signature, or null if there is none. Equality and hash code depend on this map alone.
 */
package com.jallalor.jizhang.mymoney;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class TrustedCertificateIndex implements CertificateValidator {
   /**
    * Insertion-ordered. One subject can map to several certificates, and a certificate added twice
    * collapses into a single set entry.
    */
   public final Map<X500Principal, Set<X509Certificate>> certsBySubject = new LinkedHashMap<>();

   public TrustedCertificateIndex(X509Certificate... certs) {
      for (X509Certificate cert : certs) {
         X500Principal subject = cert.getSubjectX500Principal();
         Set<X509Certificate> subjectCerts = this.certsBySubject.get(subject);
         if (subjectCerts == null) {
            subjectCerts = new LinkedHashSet<>(1);
            this.certsBySubject.put(subject, subjectCerts);
         }

         subjectCerts.add(cert);
      }
   }

   @Override
   public X509Certificate checkCertificate(X509Certificate cert) {
      X500Principal issuer = cert.getIssuerX500Principal();
      Set<X509Certificate> set = this.certsBySubject.get(issuer);
      // No trusted certificate with the issuer's name means no issuer was found.
      if (set == null) {
         return null;
      } else {
         for (X509Certificate other : set) {
            PublicKey pk = other.getPublicKey();

            try {
               // `verify` throws when the signature does not match this key, so the first
               // certificate that verifies, in insertion order, is returned.
               cert.verify(pk);
               return other;
            } catch (Exception e) {
               // not signed by this certificate, try the next one
            }
         }

         return null;
      }
   }

   @Override
   public boolean equals(Object o) {
      if (o == this) {
         return true;
      } else {
         // Returns true only for another index whose subject map is equal to this one.
         return !(o instanceof TrustedCertificateIndex) || !((TrustedCertificateIndex)o).certsBySubject.equals(this.certsBySubject) ? false : true;
      }
   }

   @Override
   public int hashCode() {
      return this.certsBySubject.hashCode();
   }
}
