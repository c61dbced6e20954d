/*
 * Returns the server base URL, caching it in a static field after the first non-empty value is
 * found. A non-empty baseUrl is returned directly. Otherwise the address stored under
 * key_server_address is read from the database the first time only.
 */
package app.server.download;

import android.text.TextUtils;

import app.data.ConfigRepository;

import photo.layout.collagemaker.database.greendao.CollageConfigDao;
import photo.layout.collagemaker.database.model.CollageConfig;

public class ServerConfig {
    public static String baseUrl;
    public static boolean configLoaded;


    public static synchronized String getBaseUrl() {
        if (!TextUtils.isEmpty(baseUrl)) {
            return baseUrl;
        }

        String serverAddress = "";
        // configLoaded makes the database lookup happen at most once per process. Later calls with
        // no stored address return the fallback without querying again.
        if (!configLoaded) {
            configLoaded = true;
            CollageConfigDao configDao = (CollageConfigDao) ConfigRepository.getInstance().dao;
            CollageConfig config = configDao.queryBuilder()
                    .where(CollageConfigDao.Properties.Name.eq("key_server_address"))
                    .unique();
            if (config != null) {
                serverAddress = config.getStrValue();
            }
        }

        if (!TextUtils.isEmpty(serverAddress)) {
            baseUrl = serverAddress;
            return serverAddress;
        }

        // Fallback returned whenever no stored address exists. It is not written to baseUrl, so
        // later calls reach this line again.
        return "http://203.0.113.10:8083";
    }
}
