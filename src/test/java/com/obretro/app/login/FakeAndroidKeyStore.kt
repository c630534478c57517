/*
 * Registers an in-memory provider under the name "AndroidKeyStore" so key-store code runs on the
 * JVM. Keys made by its AES generator land in the shared keys map, under the alias read from their
 * parameter spec, and its KeyStore reads that same map back. install() must run before the code
 * under test creates or looks up keys. It empties the map and replaces any provider already
 * registered under that name.
 */
package com.obretro.app.login

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * Test stand-in for the device's "AndroidKeyStore" provider, which Robolectric lacks: AES keys made
 * through it are kept in memory under the alias of their KeyGenParameterSpec.
 */
class FakeAndroidKeyStore : Provider("AndroidKeyStore", "1.0", "in-memory key store for tests") {
    init {
        // The two service classes are registered by name; the JCA instantiates them when
        // getInstance asks for these services.
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", Generator::class.java.name)
    }

    companion object {
        /**
         * Shared by every Generator and Store instance, and by all tests until install() clears
         * it.
         */
        val keys = HashMap<String, SecretKey>()

        fun install() {
            keys.clear()
            Security.removeProvider("AndroidKeyStore")
            // addProvider appends this provider after those already registered.
            Security.addProvider(FakeAndroidKeyStore())
        }
    }

    class Generator : KeyGeneratorSpi() {
        private var alias = ""
        override fun engineInit(random: SecureRandom?) {}
        override fun engineInit(keysize: Int, random: SecureRandom?) {}
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // The alias is read reflectively through getKeystoreAlias, as found on
            // KeyGenParameterSpec. A spec without that method throws.
            alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
        }
        /**
         * The requested key size is ignored: every key is a 256-bit AES key. The plain
         * getInstance("AES") here resolves to a provider earlier in the list, since install()
         * appends this one last. A new key replaces any earlier key with the same alias.
         */
        override fun engineGenerateKey(): SecretKey =
            KeyGenerator.getInstance("AES").apply { init(256) }.generateKey().also { keys[alias] = it }
    }

    class Store : KeyStoreSpi() {
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        /**
         * The password is ignored, and only keys made by Generator are found.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        /**
         * Aliases are copied into a list first, so deletions during enumeration do not disturb it.
         */
        override fun engineAliases() = Collections.enumeration(keys.keys.toList())
        override fun engineSize() = keys.size
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        /**
         * Entries cannot be set directly and no certificates or dates are kept, so Generator is
         * the only way a key gets in.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
    }
}
