/*
 * Contract that checks an X.509 certificate and returns a certificate as the result.
 */
package com.jallalor.jizhang.mymoney;

import java.security.cert.X509Certificate;

public interface CertificateValidator {

    X509Certificate checkCertificate(X509Certificate x509Certificate);
    
}
