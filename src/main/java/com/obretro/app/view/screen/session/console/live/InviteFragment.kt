/*
 * Shows an invite for the current live request: it picks an id from the activity-scoped
 * ConsoleViewModel, builds a join link from a stored base URL, shows both as text, and wires a
 * share button. The link is also drawn as a QR image on a background coroutine. That coroutine
 * posts its result through the nullable binding, so a result that arrives after onDestroyView is
 * dropped. Tablets get a plain dialog; phones get a bottom sheet that closes itself in landscape.
 */
package com.obretro.app.view.screen.session.console.live

import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.obretro.app.R
import com.obretro.app.databinding.FragmentInviteBinding
import com.obretro.app.model.AppPreferences
import com.obretro.app.util.isTablet
import com.obretro.app.view.screen.meetnow.DialogShowListener
import com.obretro.app.view.screen.meetnow.InviteClickListener
import com.obretro.app.view.screen.session.console.ConsoleViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import kotlin.LazyThreadSafetyMode

class InviteFragment : BottomSheetDialogFragment() {
    private var binding: FragmentInviteBinding? = null
    private val preferences by inject<AppPreferences>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    /**
     * Scoped to the activity, so this reads the same liveRequest the console screen holds instead
     * of a fresh view model.
     */
    private val sessionState by lazy { ViewModelProvider(requireActivity())[ConsoleViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?
    ): View {
        binding = FragmentInviteBinding.inflate(inflater, container, false)


        val view = binding!!.root
        val link: String
        val isGuideRequest = sessionState.liveRequest.isGuideRequest;
        // Guide requests use the caller's company id, or an empty string when it is null; other
        // requests use company_id.
        val cc = if (isGuideRequest) {
            sessionState.liveRequest.caller_company_id ?: ""
        } else {
            sessionState.liveRequest.company_id
        }

        var sessionUrl = preferences.sharedPreferences.getString("session_web_url_v2", "") ?: ""
        // These are substring checks, so a match can sit anywhere in the id. With base B, the id
        // "A24" gives B/k8 and later B/k8/A24/join, while "511" gives B/br and B/br/511.
        if (cc.contains("24") || cc.contains("77")) {
            sessionUrl = "$sessionUrl/k8"
        } else if (cc.contains("11")) {
            sessionUrl = "$sessionUrl/br"
        }else{
            sessionUrl = "$sessionUrl/ad"
        }
        if(isGuideRequest){
            // For guide requests sessionUrl is replaced outright, so the suffix chosen above is
            // not used. The host is picked by a case-insensitive check of the stored URL.
            sessionUrl = if ((preferences.sharedPreferences.getString("session_web_url_v2", "") ?: "").contains("stagingcorp",true)) {
                "https://preprod-audio-widget.stagingcorp.example"
            } else {
                "https://audio-widget.appcorp.example"
            }
            link = sessionUrl + "/" + cc
        } else{
            link = if (cc.contains("24") || cc.contains("77")) {
                sessionUrl + "/$cc" + "/join"
            } else {
                sessionUrl + "/$cc"
            }
        }

        binding!!.tvGuideId.text = cc
        binding!!.tvLink.text = link

        binding!!.closeFrag?.setOnClickListener { dismiss() }


        // Encoding and a million setPixel calls run on the IO dispatcher to keep the main thread
        // free.
        lifecycleScope.launch(Dispatchers.IO) {
            val bitmap = try {
                val bitMatrix = QRCodeWriter().encode(
                    link, BarcodeFormat.QR_CODE, 1000, 1000
                )
                // RGB_565 is enough because only pure black and white pixels are written.
                val qrBitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.RGB_565)
                // Paint the QR matrix one pixel at a time
                for (x in 0 until 1000) {
                    for (y in 0 until 1000) {
                        qrBitmap.setPixel(x, y, if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE)
                    }
                }
                qrBitmap
            } catch (e: Exception) {
                // Any encoding failure yields null, and setImageBitmap(null) then leaves the image
                // view empty.
                null
            }
            withContext(Dispatchers.Main) {
                binding?.ivQrcode?.setImageBitmap(bitmap)
            }
        }

        // Sharing uses the same link that is displayed and encoded in the QR image.
        binding!!.btnShare.setOnClickListener(InviteClickListener(this, 3, link))


        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references so the destroyed view hierarchy is not held after teardown.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a phone rotated to landscape closes the sheet rather than
        // showing it sideways.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && !isTablet()) {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return if (isTablet()) {
            val dialog = Dialog(requireContext(), R.style.CustomDialog)
            dialog.setOnShowListener(
                DialogShowListener(
                    this@InviteFragment, dialog
                )
            )
            dialog
        } else {
            // The cast holds because BottomSheetDialogFragment's default dialog is a
            // BottomSheetDialog.
            super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        }
    }
}
