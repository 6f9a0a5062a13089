package com.valrilix.app.gsonrequest

import com.google.gson.annotations.SerializedName

/**
 * Body of the appointment update that cancels video tours as a buyer: one entry per appointment.
 */
class VideoTourCancelRequest {

    @SerializedName("appointmentDto")
    val appointmentDto: MutableList<AppointmentDto> = ArrayList()

    /** One appointment: the response it belongs to, the reason picked and its new status. */
    class AppointmentDto {
        @SerializedName("responseId")
        var responseId: String? = null

        @SerializedName("selectedReason")
        var selectedReason: String? = null

        @SerializedName("appointmentStatus")
        var appointmentStatus: String? = null
    }
}
