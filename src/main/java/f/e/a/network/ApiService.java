/*
 * Retrofit endpoints resolved against the base URL: a GET returning the region list and a
 * multipart POST sending several file parts in one request, both as RxJava Observables.
 */
package f.e.a.network;

import com.fenrario.common.CommonResponse;
import com.fenrario.common.entity.region.RegionInfo;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiService {
    @GET("smc/areachina/list")
    Observable<CommonResponse<List<RegionInfo>>> getRegionList();

    @Multipart
    @POST("api/v1/file")
    Observable<CommonResponse> uploadFiles(@Part List<MultipartBody.Part> files);
}
