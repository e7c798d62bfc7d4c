/*
 * Builds a UserSig token locally. It computes an HMAC-SHA256 over a fixed text of identifier, app
 * id, issue time and expiry, then puts those fields and the signature into JSON. The JSON is
 * zlib-compressed and Base64-encoded with character substitutions. Any exception yields an empty
 * string.
 */
package com.welverex.lrscada.mvp.ui.widget.trtccalling.profile;

import android.util.Base64;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.Deflater;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地生成 IM/TRTC 登录签名 UserSig（HMAC-SHA256，有效期 7 天）
 */
public class UserSigGenerator {
    /**
     * 7 × 24 × 3600 = 604800 seconds.
     */
    private static final long EXPIRE_SECONDS = 604800;

    public static String genUserSig(int sdkAppId, String userId, String secretKey) {
        try {
            // Issue time in whole seconds. The same value goes into the signed text and the JSON,
            // so the two must stay equal.
            long time = System.currentTimeMillis() / 1000;
            // The field order and the trailing "\n" on each line are part of the signed text;
            // changing either changes the signature.
            String content = "TLS.identifier:" + userId + "\n" + "TLS.sdkappid:" + sdkAppId + "\n"
                    + "TLS.time:" + time + "\n" + "TLS.expire:" + EXPIRE_SECONDS + "\n";
            Mac hmac = Mac.getInstance("HmacSHA256");
            hmac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String sig = Base64.encodeToString(hmac.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);

            JSONObject json = new JSONObject();
            json.put("TLS.ver", "2.0");
            json.put("TLS.identifier", userId);
            json.put("TLS.sdkappid", sdkAppId);
            json.put("TLS.expire", EXPIRE_SECONDS);
            json.put("TLS.time", time);
            json.put("TLS.sig", sig);

            // A Deflater with default settings produces zlib-format output.
            Deflater deflater = new Deflater();
            deflater.setInput(json.toString().getBytes(StandardCharsets.UTF_8));
            deflater.finish();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            // Loops because one deflate call may fill the 2048-byte buffer before all the input is
            // compressed.
            while (!deflater.finished()) {
                out.write(buffer, 0, deflater.deflate(buffer));
            }
            deflater.end();
            // '+', '/' and '=' become '*', '-' and '_', so the token contains none of the original
            // three characters.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
                    .replace('+', '*').replace('/', '-').replace('=', '_');
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
