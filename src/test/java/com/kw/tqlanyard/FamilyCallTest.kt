/*
 * Robolectric tests for the call and family-contact screens. They cover the permission handling
 * and fixed dial rows of TouchCallActivity, adding, editing and deleting a contact, the number
 * format rules, and filling a contact from the system picker. Each screen is built from the intent
 * that the previous screen started, so every step also checks navigation. The top-level helpers
 * wait for list rows, tap a row and read the call intent it starts. PickedContact answers the
 * picker's contacts query.
 */
package com.kw.tqlanyard

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kw.tqlanyard.activity.family.FamilyInfoActivity
import com.kw.tqlanyard.activity.family.FamilyListActivity
import com.kw.tqlanyard.activity.touchcall.TouchCallActivity
import com.kw.tqlanyard.db.dao.FamilyDao
import com.kw.tqlanyard.db.model.FamilyModel
import com.kw.tqlanyard.utils.SharedPreferencesUtils
import java.time.Duration
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The list's rows once laid out, when [done] holds for them. */
private fun FamilyListActivity.rows(done: (List<View>) -> Boolean): List<View> {
    val recycler = findViewById<RecyclerView>(R.id.family_recyc)
    var rows = emptyList<View>()
    // Each time the condition is checked, it first advances the main looper by 20 ms and re-reads
    // the laid-out children, so rows posted after a database change can appear. The last rows read
    // are returned.
    waitFor {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        rows = (0 until recycler.childCount).map { recycler.getChildAt(it) }
        done(rows)
    }
    return rows
}

/**
 * Joins the name and phone texts with one space, e.g. "妈妈 13800138000".
 */
private fun View.rowText() = findViewById<TextView>(R.id.name).text.toString() + " " +
    findViewById<TextView>(R.id.phone).text

/** The number a tap on [row] calls. */
private fun Activity.calls(row: View): String {
    row.performClick()
    // Started intents are recorded for the whole app, not per activity, which is why the first
    // test clears the earlier screen's request.
    val call = shadowOf(this).nextStartedActivity
    // The row must call directly with ACTION_CALL, not only open a dialer.
    assertEquals(Intent.ACTION_CALL, call.action)
    return call.data.toString()
}

/** The contacts app answering the picker: one phone row. */
class PickedContact : ContentProvider() {
    override fun onCreate() = true
    /**
     * Ignores the URI, projection, selection and order and returns the same single row. The padded
     * name and the spaced number let the picker test check that both get cleaned.
     */
    override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(arrayOf(Phone.HAS_PHONE_NUMBER, Phone.DISPLAY_NAME, Phone.NUMBER))
            .apply { addRow(arrayOf(1, " 王芳 ", "138 0013 8000")) }
    /**
     * Only query is used; the other operations do nothing.
     */
    override fun getType(uri: Uri) = null
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class FamilyCallTest : AppTest() {
    /**
     * Getters, so each use fetches the current application shadow or DAO afresh.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())
    private val dao: FamilyDao get() = get(FamilyDao::class.java)

    @Test
    fun touchCallAsksForCallPhoneCallsEachRowAndFamily() {
        // With CALL_PHONE denied, the screen must ask for it on start and must finish once the
        // answer is a refusal.
        app.denyPermissions(Manifest.permission.CALL_PHONE)
        val refused = Robolectric.buildActivity(TouchCallActivity::class.java).setup().get()
        val asked = shadowOf(refused).lastRequestedPermission
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0])
        // Robolectric does not answer permission requests, so the callback is fed by hand with
        // every requested permission denied.
        refused.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        assertTrue(refused.isFinishing)

        app.grantPermissions(Manifest.permission.CALL_PHONE)
        // One contact is stored on a worker thread and joined before the second screen reads the
        // family list.
        thread { dao.addFamily(FamilyModel("爸爸", "13900139000", 0, "家人", false)) }.join()
        val touch = Robolectric.buildActivity(TouchCallActivity::class.java).setup().get()
        assertFalse(touch.isFinishing)
        shadowOf(touch).clearNextStartedActivities() // the refused screen's request
        // Each of the four fixed rows must dial its own number.
        val rows = listOf(R.id.call_120_layout, R.id.police_call, R.id.service_call, R.id.taxi_call)
        assertEquals(listOf("tel:120", "tel:110", "tel:118114", "tel:4006881700"),
            rows.map { touch.calls(touch.findViewById<View>(it)) })

        touch.click(R.id.famliy_call)
        val listIntent = shadowOf(touch).nextStartedActivity
        // Launched without an intent (as in the next test), the list's title is "我的家人"; the
        // different title here shows the started intent's effect.
        val list = Robolectric.buildActivity(FamilyListActivity::class.java, listIntent).setup().get()
        assertEquals("家人", list.text(R.id.top_title))
        // The list holds only the one stored contact, and tapping it calls that contact's number.
        assertEquals("tel:13900139000", list.calls(list.rows { it.size == 1 }[0]))
    }

    @Test
    fun familyListAddsEditsAndDeletesAContact() {
        val prefs = SharedPreferencesUtils(RuntimeEnvironment.getApplication())
        // The device flag is set first, so the end of the test can check that deleting the last
        // contact leaves it set.
        prefs.setHaveDevice(true)
        val list = Robolectric.buildActivity(FamilyListActivity::class.java).setup().get()
        assertEquals("我的家人", list.text(R.id.top_title))
        list.click(R.id.add_family)
        val add = Robolectric.buildActivity(FamilyInfoActivity::class.java,
            shadowOf(list).nextStartedActivity).setup().get()
        // A new contact's screen hides the delete button; for an existing contact it is shown
        // (below).
        assertEquals(View.GONE, add.findViewById<View>(R.id.delete_family).visibility)
        add.click(R.id.save_family)
        // Saving with both fields empty gives the empty-field tip.
        assertEquals("称呼与号码不能为空！", tip())
        add.type(R.id.family_name, "妈妈")
        add.type(R.id.family_phone, "12345")
        add.click(R.id.save_family)
        assertEquals("号码格式错误！", tip())
        // A badly formed number gives the format tip and keeps the screen open.
        assertFalse(add.isFinishing)
        add.type(R.id.family_phone, "13800138000")
        add.click(R.id.save_family)
        assertTrue(add.isFinishing)
        // The list updates itself after the save; it is not rebuilt.
        list.rows { it.size == 1 }[0].let { assertEquals("妈妈 13800138000", it.rowText()) }

        // rows { true } accepts whatever is laid out now. The tap opens the editor with that
        // contact's data.
        list.rows { true }[0].performClick()
        val edit = Robolectric.buildActivity(FamilyInfoActivity::class.java,
            shadowOf(list).nextStartedActivity).setup().get()
        assertEquals(View.VISIBLE, edit.findViewById<View>(R.id.delete_family).visibility)
        assertEquals("妈妈", edit.text(R.id.family_name))
        // Only the number changes, to a landline form that the format rules accept.
        edit.type(R.id.family_phone, "0571-8888888")
        edit.click(R.id.save_family)
        assertTrue(edit.isFinishing)
        // Waits until the single row shows the new number.
        list.rows { it.size == 1 && it[0].rowText() == "妈妈 0571-8888888" }

        list.rows { true }[0].performClick()
        val del = Robolectric.buildActivity(FamilyInfoActivity::class.java,
            shadowOf(list).nextStartedActivity).setup().get()
        del.click(R.id.delete_family)
        // Deleting closes the editor. The list then empties and the DAO holds no rows.
        assertTrue(del.isFinishing)
        list.rows { it.isEmpty() }
        assertEquals(0, dao.all().await()!!.size)
        assertTrue(prefs.isHaveDevice) // the band stays on record with no contacts
    }

    /** Whether FamilyInfoActivity takes [number] (it closes) or shows the format tip. */
    private fun takes(number: String): Boolean {
        // A fresh screen on each call, so earlier inputs never carry over.
        val info = Robolectric.buildActivity(FamilyInfoActivity::class.java).setup().get()
        info.type(R.id.family_name, "姐姐")
        info.type(R.id.family_phone, number)
        info.click(R.id.save_family)
        // The name is always filled, so any refusal must be the format tip and not the empty-field
        // tip.
        if (!info.isFinishing) assertEquals("号码格式错误！", tip())
        return info.isFinishing
    }

    @Test
    fun familyNumberChecks() {
        // mobile: 11 digits, 1 then 3/4/5/7/8
        assertTrue(takes("13800138000"))
        // Second digit 2 is not in the allowed set.
        assertFalse(takes("12800138000"))
        // Only ten digits.
        assertFalse(takes("1380013800"))
        // Eleven characters, but one is a comma.
        assertFalse(takes("1,380013800"))
        // landline with area code (0, 2–3 digits, dash, 5–10 digits)
        assertTrue(takes("0571-8888888"))
        // Three-digit area code with eight digits.
        assertTrue(takes("010-12345678"))
        // A space instead of the dash is refused.
        assertFalse(takes("0571 8888888"))
        // landline without area code: 6–9 digits, not starting with 0
        assertTrue(takes("88886666"))
        // Without a dash, a leading 0 is refused.
        assertFalse(takes("08886666"))
        // Five digits is too short.
        assertFalse(takes("12345"))
    }

    @Test
    fun contactPickerFillsNameAndNumberWithoutSpaces() {
        // Registers PickedContact under the contacts authority, so the result URI below resolves
        // to it.
        Robolectric.setupContentProvider(PickedContact::class.java, "com.android.contacts")
        val info = Robolectric.buildActivity(FamilyInfoActivity::class.java).setup().get()
        info.click(R.id.name_img)
        val pick = shadowOf(info).nextStartedActivity
        assertEquals(Intent.ACTION_PICK, pick.action)
        // The picker's answer is delivered by hand, since no contacts app runs under Robolectric.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK,
            Intent().setData(Uri.parse("content://com.android.contacts/data/7")))
        assertEquals("王芳", info.text(R.id.family_name))
        // The name is trimmed and the spaces are removed from the number: " 王芳 " → "王芳", "138 0013
        // 8000" → "13800138000".
        assertEquals("13800138000", info.text(R.id.family_phone))
    }
}
