/*
 * Describes a poll as received from JSON under Gson field names, and carries it between Android
 * components as a Parcel. The primary constructor takes the five required strings. The mutable
 * fields hold the state the server sends, and several nullable ones get fallbacks in the derived
 * properties below. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them, so adding or reordering a field means changing both together. Null handling differs per
 * field on the parcel path, as noted where each is written.
 */
package com.obretro.app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Locale

/**
 * Modèle principal pour les sondages.
 */
class Poll(
    @SerializedName("id") val id: String,
    @SerializedName("meeting_id") val sessionId: String,
    @SerializedName("title") val title: String,
    @SerializedName("topic") val topic: String,
    @SerializedName("category") val category: String
) : Parcelable {

    @SerializedName("result_type") var resultType: String? = null
    @SerializedName("is_finished") var isFinished: Boolean = false
    @SerializedName("is_published") var isPublished: Boolean = false
    @SerializedName("answers") var answerResponse: AnswerResponse? = null
    @SerializedName("no_of_answers_select") var maxSelectionCount: Int = 1
    /**
     * eligibleUserCount reads null as zero, and writeToParcel writes null as 0, so a null count
     * comes back as 0.
     */
    @SerializedName("eligible_for_votes") var eligibleUsersCount: Int? = 0
    @SerializedName("no_of_users_participated") var participatedUsersCount: Int = 0
    @SerializedName("participated") var participated: Boolean = false
    /**
     * allowedToParticipate treats null here the same as true, meaning everyone is eligible.
     */
    @SerializedName("is_everyone_eligible") var isEveryoneEligible: Boolean? = false
    @SerializedName("is_user_eligible") var isEligible: Boolean? = false
    @SerializedName("is_weighted") var isWeighted: Boolean? = false
    /**
     * showPercentageResult treats null as true.
     */
    @SerializedName("show_percentage") var showPercentage: Boolean? = true
    /**
     * Duration in seconds, formatted by getPredefinedDuration. Any non-null value, including the
     * default 0, makes hasPredefinedTimer true.
     */
    @SerializedName("timer_duration") var timerDuration: Int? = 0

    /**
     * Reads must follow writeToParcel's order exactly. A null string from the parcel becomes
     * empty, so the non-null parameters can still be filled.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    ) {
        resultType = parcel.readString()
        // Most booleans travel as one byte each: 0 is false, anything else true.
        isFinished = parcel.readByte() != 0.toByte()
        isPublished = parcel.readByte() != 0.toByte()
        answerResponse = parcel.readParcelable(AnswerResponse::class.java.classLoader)
        maxSelectionCount = parcel.readInt()
        eligibleUsersCount = parcel.readInt()
        participatedUsersCount = parcel.readInt()
        participated = parcel.readByte() != 0.toByte()
        // readValue pairs with writeValue, whose type tag lets a null Boolean come back as null.
        isEveryoneEligible = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        isEligible = parcel.readByte() != 0.toByte()
        isWeighted = parcel.readByte() != 0.toByte()
        showPercentage = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        timerDuration = parcel.readValue(Int::class.java.classLoader) as Int?
    }

    /**
     * Splits the seconds into minutes and a remainder. 125 gives "2 min  5 sec" because %2d pads
     * the seconds to two characters, 60 gives "1 min" and 45 gives "45 sec". Both 0 and null give
     * "0 min". String.format here uses the default locale.
     */
    fun getPredefinedDuration(): String {
        timerDuration?.let {
            val min = it / 60
            val sec = it % 60
            return if (min > 0) {
                if (sec > 0) String.format("%1d min %2d sec", min, sec)
                else String.format("%d min", min)
            } else {
                if (sec > 0) String.format("%d sec", sec)
                else "0 min"
            }
        }
        return "0 min"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(sessionId)
        parcel.writeString(title)
        parcel.writeString(topic)
        parcel.writeString(category)
        parcel.writeString(resultType)
        parcel.writeByte(if (isFinished) 1 else 0)
        parcel.writeByte(if (isPublished) 1 else 0)
        // Passes the same flags through to the nested answers object.
        parcel.writeParcelable(answerResponse, flags)
        parcel.writeInt(maxSelectionCount)
        // A null eligible count is written as 0.
        parcel.writeInt(eligibleUsersCount ?: 0)
        parcel.writeInt(participatedUsersCount)
        parcel.writeByte(if (participated) 1 else 0)
        // isEligible and isWeighted are flattened to a byte, so null comes back false.
        // isEveryoneEligible and showPercentage keep null.
        parcel.writeValue(isEveryoneEligible)
        parcel.writeByte(if (isEligible == true) 1 else 0)
        parcel.writeByte(if (isWeighted == true) 1 else 0)
        parcel.writeValue(showPercentage)
        // A null timer stays null, so hasPredefinedTimer stays false after unparcelling.
        parcel.writeValue(timerDuration)
    }

    override fun describeContents(): Int = 0


    /** Est-ce un vote parlementaire ? */
    val isParliamentary: Boolean
        get() = category.lowercase(Locale.getDefault()) == "true_false"

    /** Le type de résultat est-il nominatif ? */
    val isNominative: Boolean
        get() = resultType?.lowercase(Locale.getDefault()) == "nominative"

    /** A-t-il un timer prédéfini ? */
    fun hasPredefinedTimer(): Boolean = timerDuration != null

    /** Nombre d'utilisateurs éligibles */
    val eligibleUserCount: Int
        get() = eligibleUsersCount ?: 0

    /** Nombre d'utilisateurs qui n'ont pas encore voté */
    val notVotedCount: Int
        get() = eligibleUserCount - participatedUsersCount

    /** Faut-il afficher le pourcentage */
    fun showPercentageResult(): Boolean = showPercentage != false

    /** Est-ce que l'utilisateur peut participer */
    fun allowedToParticipate(): Boolean = isEveryoneEligible != false || isEligible == true

    /** Le sondage est-il pondéré (faux si inconnu) */
    fun isWeightedPoll(): Boolean = isWeighted ?: false

    /**
     * Android rebuilds a Poll from a parcel through this static CREATOR. newArray returns an
     * all-null array for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<Poll> {
        override fun createFromParcel(parcel: Parcel): Poll = Poll(parcel)
        override fun newArray(size: Int): Array<Poll?> = arrayOfNulls(size)
    }
}
