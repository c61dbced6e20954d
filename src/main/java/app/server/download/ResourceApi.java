/*
 * Declares the Retrofit endpoints for downloadable resources: each Call<ResponseBody> method
 * fetches one raw file, and each Observable method returns a listing parsed into a response type.
 * Paths begin with "/", so Retrofit resolves them against the root of the base URL's host and
 * drops any path the base URL has. Query values are URL-encoded, and a null value leaves its
 * parameter out.
 */
package app.server.download;

import photo.layout.collagemaker.module.server.response.ResponseBackgrounds;
import photo.layout.collagemaker.module.server.response.ResponseBgPackages;
import photo.layout.collagemaker.module.server.response.ResponseBlendBgPackages;
import photo.layout.collagemaker.module.server.response.ResponseFontExamples;
import photo.layout.collagemaker.module.server.response.ResponseFontPackages;
import photo.layout.collagemaker.module.server.response.ResponseFramePackages;
import photo.layout.collagemaker.module.server.response.ResponsePhotoFramePackages;
import photo.layout.collagemaker.module.server.response.ResponseStickerList;
import photo.layout.collagemaker.module.server.response.ResponseStickerPackages;
import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface ResourceApi {

    @GET("/backgrounds/downloadBgBanner")
    @Streaming
    Call<ResponseBody> downloadBgBanner(@Query(value = "pgId") String pgId);

    /**
     * Example: pgId "p1" and bgName "b.png" request
     * /backgrounds/downloadBackground?pgId=p1&bgName=b.png.
     */
    @GET("/backgrounds/downloadBackground")
    @Streaming
    Call<ResponseBody> downloadBackground(@Query(value = "pgId") String pgId,
                                          @Query(value = "bgName") String bgName);

    @GET("/frames/downloadFrame")
    @Streaming
    Call<ResponseBody> downloadFrame(@Query(value = "framePath") String framePath);

    @GET("/stickers/downloadStickerBanner")
    @Streaming
    Call<ResponseBody> downloadStickerBanner(@Query(value = "pgId") String pgId);

    @GET("/stickers/downloadSticker")
    @Streaming
    Call<ResponseBody> downloadSticker(@Query(value = "pgId") String pgId,
                                       @Query(value = "stickerName") String stickerName);

    @GET("/fonts/downloadFontBanner")
    @Streaming
    Call<ResponseBody> downloadFontBanner(@Query(value = "pgId") String pgId);

    @GET("/fonts/downloadFont")
    @Streaming
    Call<ResponseBody> downloadFont(@Query(value = "pgId") String pgId);

    /**
     * Keyed by package name and frame path rather than by pgId.
     */
    @GET("/photoframes/downloadPhotoFrame")
    @Streaming
    Call<ResponseBody> downloadPhotoFrame(@Query(value = "pgName") String pgName,
                                          @Query(value = "framePath") String framePath);
    @GET("/blendbg/downloadBg")
    @Streaming
    Call<ResponseBody> downloadBlendBg(@Query(value = "blendBgPath") String blendBgPath);


    /**
     * Unlike the other font calls this one returns the example listing, not bytes; the example
     * files themselves come from downloadFontExample.
     */
    @GET("/fonts/fontExamples")
    Observable<ResponseFontExamples> getFontExamples(@Query(value = "pgId") String pgId);

    @GET("/fonts/downloadFontExample")
    @Streaming
    Call<ResponseBody> downloadFontExample(@Query(value = "pgId") String pgId,
                                           @Query(value = "exampleName") String exampleName);

    /**
     * The package listings take no query parameters, while item lists such as getBackgrounds are
     * keyed by pgId.
     */
    @GET("/backgrounds/all")
    Observable<ResponseBgPackages> getBackgroundPackages();

    @GET("/frames/list")
    Observable<ResponseFramePackages> getFramePackages();

    @GET("/backgrounds/backgroundList")
    Observable<ResponseBackgrounds> getBackgrounds(@Query(value = "pgId") String pgId);

    @GET("/stickers/all")
    Observable<ResponseStickerPackages> getStickerPackages();

    @GET("/stickers/stickerList")
    Observable<ResponseStickerList> getStickerList(@Query(value = "pgId") String pgId);

    @GET("/fonts/all")
    Observable<ResponseFontPackages> getFontPackages();

    @GET("/photoframes/frameList")
    Observable<ResponsePhotoFramePackages> getPhotoFramePackages(@Query(value = "pgName") String pgName);

    @GET("/server/kiss")
    Call<ResponseBody> getServerKiss();

    @GET("/blendbg/list")
    Observable<ResponseBlendBgPackages> getBlendBgPackages();

}
