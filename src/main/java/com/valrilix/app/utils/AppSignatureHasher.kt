/*
 * Produces two app-identity values: a digest string derived from the app's first signing
 * certificate, and a signed JWT that carries an encrypted device payload. getHashKey reads the
 * package signatures and parses the first non-null one as X.509. It digests the encoded
 * certificate once per algorithm identifier through hash and buildAlgorithmName, joins the
 * lowercase hex results and Base64-encodes them. createToken gathers the visitor, device and UUID
 * values for androidN, which encrypts a JSON payload with CryptoHelper, places it in claims and
 * signs them HS256 with a key decoded from a native value. Failures on both paths are reported to
 * Crashlytics and end in an empty string or null rather than an exception.
 */
package com.valrilix.app.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.util.Base64
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.application.AppState
import io.jsonwebtoken.Claims
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import io.jsonwebtoken.io.Decoders
import io.jsonwebtoken.security.Keys
import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateFactory
import java.util.Date
import javax.crypto.SecretKey
import org.json.JSONObject

class AppSignatureHasher {

    companion object {
        /**
         * Used only as the log tag and as the prefix of the error messages in getHashKey.
         */
        private val PACKAGE_NAME = "com.valrilix.app.util"
        /**
         * These two identifiers select a digest in buildAlgorithmName and a branch in decodeParam;
         * any other value leaves an empty spec, whose first part fails toInt() with
         * NumberFormatException.
         */
        private val algoOne = 1
        private val algoTwo = 2

        fun getAlgoOne(): Int {
            return algoOne
        }

        fun getAlgoTwo(): Int {
            return algoTwo
        }

        /**
         * Each byte becomes two uppercase hex digits, and negative bytes print as their unsigned
         * value, so [0x0A, -1] gives "0AFF" and the output is always twice the input length.
         */
        private fun toHex(byteData: ByteArray): String {
            val sb = java.lang.StringBuilder()
            val size = byteData.size
            for (index in 0 until size) {
                val b = byteData[index]
                sb.append(String.format("%02X", b))
            }
            return sb.toString()
        }

        /**
         * The JCA name comes from buildAlgorithmName, so an unknown derived name makes
         * MessageDigest.getInstance throw NoSuchAlgorithmException, which getHashKey catches.
         */
        private fun hash(targetArray: ByteArray, algorithmIdentifier: Int): ByteArray {
            val algorithmLabel = buildAlgorithmName(algorithmIdentifier)
            val cryptoEngine = MessageDigest.getInstance(algorithmLabel)
            return cryptoEngine.digest(targetArray)
        }

        /**
         * The JSON payload (visitor id, device id, UUID, type and app version code) is encrypted,
         * Base64-encoded by CryptoHelper and stored as the "data" claim. "QP" and "BP" are added
         * only when authId is true and the value is non-null. The token is issued now and expires
         * at the getDateOffset result for TEN_DAYS_MILLIS converted to Int. Any exception,
         * including a key shorter than Keys.hmacShaKeyFor accepts, is recorded with the ids and
         * yields "".
         */
        private fun androidN(
            visitorId: String,
            deviceId: String,
            deviceUUID: String,
            companyU: String,
            property: String?,
            companyD: String?,
            authId: Boolean,
        ): String {
            val dataCryptoHelper = CryptoHelper()
            try {
                val payload = JSONObject()
                payload.put("visitorId", visitorId)
                payload.put("deviceID", deviceId)
                payload.put("deviceUUID", deviceUUID)
                payload.put("type", companyU)
                payload.put("avc", AppUtils.helper.getVersionCode(ValriLix.getInstance()))
                // The HMAC key is the native value stored under "jts", which must be valid Base64
                // or decode throws into the catch below.
                val keyBytes = Decoders.BASE64.decode(ValriLix.getNativeValue("jts"))
                val signingKey: SecretKey = Keys.hmacShaKeyFor(keyBytes)
                val encPayload: String = CryptoHelper.encodeToString(dataCryptoHelper.encrypt(payload.toString()))

                val expirationDate: Date = AppUtils.helper.getDateOffset(AppConstants.TEN_DAYS_MILLIS.toInt())
                val claimSet: Claims = Jwts.claims()
                claimSet["data"] = encPayload
                if (authId) {
                    if (property != null) {
                        claimSet["QP"] = property
                    }
                    if (companyD != null) {
                        claimSet["BP"] = companyD
                    }
                }
                claimSet["v"] = "3"
                claimSet["type"] = companyU
                return Jwts.builder()
                    .setClaims(claimSet)
                    .setIssuedAt(Date())
                    .setExpiration(expirationDate)
                    .signWith(signingKey, SignatureAlgorithm.HS256)
                    .compact()
            } catch (ex: Exception) {
                // The exception is recorded as a new Throwable and not rethrown, so callers only
                // ever see the empty token.
                FirebaseCrashlytics.getInstance().recordException(Throwable("ERR_JT::$visitorId::$deviceId::$deviceUUID::$ex"))
                return ""
            }
        }

        /**
         * The whole encoded certificate, not just its key, is digested with the algoTwo algorithm
         * first and the algoOne algorithm second. The two hex strings are lowercased and joined as
         * "<algoTwo hex>|<algoOne hex>".
         */
        private fun getCertificateSHA256Hash(signature: Signature): String {
            val certFactory = CertificateFactory.getInstance("X.509")
            val x509Certificate = certFactory.generateCertificate(ByteArrayInputStream(signature.toByteArray()))
            val publicKey = x509Certificate.getEncoded()
            val md = hash(publicKey, getAlgoTwo())
            val md1 = hash(publicKey, getAlgoOne())
            val hex1 = toHex(md)
            val hex2 = toHex(md1)
            val digest0 = hex1.lowercase() + "|" + hex2.lowercase()
            // Flag 0 is Base64.DEFAULT, which wraps lines and appends a newline;
            // substringBefore("1") then keeps only the text before the first '1', or the whole
            // string if there is none, so "QUJj1xyz" becomes "QUJj".
            val encodedString = Base64.encodeToString(digest0.toByteArray(Charsets.UTF_8), 0).substringBefore("1")
            return encodedString
        }

        // Derives the digest algorithm name from an encoded spec.
        @JvmStatic
        fun buildAlgorithmName(algorithmIdentifier: Int): String {
            // Each identifier maps to a three-part "number|letters|number" spec, and only the
            // first two parts are read below.
            val algorithmArrayRaw = if (algorithmIdentifier == getAlgoOne()) {
                "10|bit|467"
            } else if (algorithmIdentifier == getAlgoTwo()) {
                "443|bit|467"
            } else {
                ""
            }
            val algorithmArray = algorithmArrayRaw.split("|")
            // The leading number passes through decodeParam and becomes the numeric suffix of the
            // returned name.
            val formula = decodeParam(algorithmArray.get(0).toInt(), algorithmIdentifier)
            val algorithmBase = algorithmArray.get(1).trim()
            var encodedAlgorithmBase = ""
            // Every character of the middle part moves down one code point through shiftChar, and
            // the result is uppercased to form the name's prefix.
            for (chars in algorithmBase) {
                val shiftedChar = shiftChar(chars)
                encodedAlgorithmBase += shiftedChar
            }
            val algorithmValue: String = encodedAlgorithmBase.uppercase() + formula
            return algorithmValue
        }

        /**
         * Returns androidN's token, which is "" when building it fails; the value stays null only
         * if the androidN call itself throws.
         */
        @JvmStatic
        fun createToken(aorN: String, p1: String?, p2: String?, companyU: Boolean): String? {
            var token: String? = null
            val jwtType = aorN
            val visitorId = ValriLix.getClientId()
            val deviceId = AppUtils.helper.deviceId
            val deviceUUID = AppUtils.helper.deviceUUID
            val property = p1
            val companyD = p2
            val authId = companyU
            // fv is a diagnostic string built before the call and used only in the Crashlytics
            // record.
            val fv =
                "d::$deviceId::v::$visitorId::u::$deviceUUID:t::$token::r::${AppState.getSecondaryValue()}"
            try {
                token = androidN(visitorId, deviceId, deviceUUID, jwtType, property, companyD, authId)
            } catch (ex: Exception) {
                FirebaseCrashlytics.getInstance().recordException(Throwable("FINAL_VALUE_ERROR::$fv::$ex"))
            }
            return token
        }

        /**
         * Flag 64 is PackageManager.GET_SIGNATURES, and the hash of the first non-null signature
         * is returned at once. If signatures is null (the !! throws), none is non-null, or any
         * step throws, the reason, which may be blank, is recorded and "" is returned.
         */
        @JvmStatic
        fun getHashKey(context: Context): String {
            var result: String = ""
            try {
                val packageInfo: PackageInfo =
                    context.packageManager.getPackageInfo(context.packageName, 64)
                for (s in packageInfo.signatures!!) {
                    if (s != null) {
                        val hash: String = getCertificateSHA256Hash(s)
                        AppLog.logDebug(PACKAGE_NAME, "\n\n $hash")
                        return hash
                    }
                }
            } catch (ns: PackageManager.NameNotFoundException) {
                result = PACKAGE_NAME + " Exception: " + ns.message
            } catch (noSuch: NoSuchAlgorithmException) {
                result = PACKAGE_NAME + " Exception: " + noSuch.message
            } catch (ex: Exception) {
                result = PACKAGE_NAME + " Exception: " + ex.message
            }
            FirebaseCrashlytics.getInstance()
                .recordException(Throwable(PACKAGE_NAME + " Returning blank value error: " + result))
            return ""
        }

        /**
         * Code 0 is left unchanged, and every other character drops by one, so 'b' becomes 'a'.
         */
        private fun shiftChar(ch: Char): Char {
            return if (ch.code > 0) (ch.code - 1).toChar() else ch
        }

        /**
         * Identifier 1 masks n1 with 5, sets bit 2 and subtracts one, so n1 = 7 gives (5 or 2) − 1
         * = 6; any other identifier uses the second mask formula.
         */
        private fun decodeParam(n1: Int, algorithmIdentifier: Int): Int {
            return if (algorithmIdentifier == 1) {
                ((n1 and 5) or 2) - 1
            } else {
                ((((n1 or 255) and 252) or 3) + 1)
            }
        }
    }
}
