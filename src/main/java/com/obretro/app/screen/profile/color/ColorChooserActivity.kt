/*
 * Lets the user pick a profile color from nine fixed swatches and returns the choice to the
 * caller. On creation each swatch is paired with the same index in the profileColors array. The
 * swatch matching the stored profile color is marked activated, and every label shows the user's
 * first initial in upper case. Swatch clicks move the single activated mark and selectedItem. The
 * select button returns the color at selectedItem.
 */
package com.obretro.app.screen.profile.color

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.obretro.app.R
import com.obretro.app.base.BaseActivity

class ColorChooserActivity : BaseActivity() {

    /**
     * Indexes 0 to 8 line up with entries 0 to 8 of profileColors, so that array needs at least
     * nine entries.
     */
    var items = Array<View?>(9) {null}
    /**
     * Stays 0 when no stored color matches. In that case no swatch is shown activated, yet the
     * first color would still be returned.
     */
    var selectedItem: Int = 0
    private var labels = Array<TextView?>(9) {null}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_color_chooser)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setTitle("")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        items[0] = findViewById(R.id.item1)
        items[1] = findViewById(R.id.item2)
        items[2] = findViewById(R.id.item3)
        items[3] = findViewById(R.id.item4)
        items[4] = findViewById(R.id.item5)
        items[5] = findViewById(R.id.item6)
        items[6] = findViewById(R.id.item7)
        items[7] = findViewById(R.id.item8)
        items[8] = findViewById(R.id.item9)

        labels[0] = findViewById(R.id.label1)
        labels[1] = findViewById(R.id.label2)
        labels[2] = findViewById(R.id.label3)
        labels[3] = findViewById(R.id.label4)
        labels[4] = findViewById(R.id.label5)
        labels[5] = findViewById(R.id.label6)
        labels[6] = findViewById(R.id.label7)
        labels[7] = findViewById(R.id.label8)
        labels[8] = findViewById(R.id.label9)

        val colors = resources.getStringArray(R.array.profileColors)
        // Throws if the stored first name is missing (!!) or empty (index 0).
        val firstInitial = pref.getStringValue("first_name_v1")!!.toCharArray()[0]

        for ((i, item) in items.withIndex()) {
            // If the same color appeared twice in the array, the later index wins for
            // selectedItem, but both swatches would stay activated.
            if (colors[i] == pref.getStringValue("profile_color_v1")) {
                item?.isActivated = true
                selectedItem = i
            }
            item?.setOnClickListener(ColorSelectListener(i))

            labels[i]?.text = firstInitial.toString().toUpperCase()
        }

        findViewById<Button>(R.id.select).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val colors = resources.getStringArray(R.array.profileColors)

                val intent = Intent()
                // The chosen color string goes back under the "color" extra with RESULT_OK.
                intent.putExtra("color", colors[selectedItem])
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            // Finishing without setResult gives the caller the default cancelled result.
            finish()
        }

        return super.onOptionsItemSelected(item)
    }

    inner class ColorSelectListener(val index: Int) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Clearing the old swatch before marking the new one keeps at most one swatch
            // activated after any click.
            items[selectedItem]?.isActivated = false
            selectedItem = index
            items[selectedItem]?.isActivated = true
        }
    }
}
