package com.lanvonex.core.epg

import io.reactivex.Single as y_2
import com.lanvonex.core.service.response.PowerDetailsResponse
import com.lanvonex.core.service.response.PowerGuideResponse
import retrofit2.http.GET as f_2
import retrofit2.http.Path as s_2
import retrofit2.http.Query as t_2

interface ZapiEpgInterface {

    @f_2("zapi/v2/cached/program/power_guide/{pgHash}")
    suspend fun getPowerGuide(
        @s_2("pgHash") pgHash: String,
        @t_2("start") start: Long,
        @t_2("end") end: Long
    ): PowerGuideResponse

    @f_2("zapi/v2/cached/program/power_details/{pgHash}")
    fun getPowerDetailsSingle(@s_2("pgHash") pgHash: String, @t_2("program_ids") programIds: String): y_2<PowerDetailsResponse>

    @f_2("zapi/v2/cached/program/power_guide/{pgHash}")
    fun getPowerGuideSingle(@s_2("pgHash") pgHash: String, @t_2("start") start: Long, @t_2("end") end: Long, @t_2("with_description") withDescription: String?, @t_2(value = "cids", encoded = true) cid: String?): y_2<PowerGuideResponse>
}
