package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.AdConstants3;
import com.jallalor.jizhang.mymoney.ResultKeys;
import com.jallalor.jizhang.mymoney.StringConstants;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the stand-in for the app's own server (see AppServer): the ad mediation server's paths,
 * as AdConstants.initUrl(), requestUrl() and AdConstants3.partnerUrl() build them below the base
 * URL. It serves no ad: the SDK init config names no platform, and an ad unit's config has no
 * source (the app's "no ad"). The answer is the mediation's own envelope {success, code, msg, data},
 * AES-encrypted with the key ResultTask decrypts with (ResultKeys.valueKey), then Base64-encoded;
 * the request body (the SDK's encrypted report) is not read.
 */
public class AdEndpoints {
    public static final String INIT_PATH = "/ad/init";
    public static final String REQUEST_PATH = "/ad/request";
    public static final String REPORT_PATH = "/ad/report";
    public static final int OK = 200;

    static String answer(JsonObject config) throws Exception {
        JsonObject envelope = new JsonObject();
        envelope.addProperty(AdConstants3.KEY_SUCCESS, true);
        envelope.addProperty(AdConstants3.KEY_CODE, OK);
        envelope.addProperty(AdConstants3.KEY_MSG, "");
        if (config != null) {
            envelope.add(AdConstants3.KEY_DATA, config);
        }
        byte[] key = Base64.getMimeDecoder().decode(ResultKeys.valueKey);
        Cipher cipher = Cipher.getInstance(StringConstants.CIPHER_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, StringConstants.CIPHER_ALGORITHM));
        return Base64.getEncoder().encodeToString(cipher.doFinal(envelope.toString().getBytes(StringConstants.CHARSET)));
    }

    public static void register(AppServer server) {
        server.rawRoute(INIT_PATH, body -> answer(new JsonObject()));
        server.rawRoute(REQUEST_PATH, body -> {
            JsonObject config = new JsonObject();
            config.add(AdConstants3.KEY_SOURCE_ORDER, new JsonArray());
            return answer(config);
        });
        server.rawRoute(REPORT_PATH, body -> answer(null));
    }
}
