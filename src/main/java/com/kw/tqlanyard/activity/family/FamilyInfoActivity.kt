/*
 * Edits one family contact. It adds a new entry or, when started with isadd false, edits or
 * deletes the FamilyModel passed in the family extra, writing changes through familyViewModel.
 * onCreate must read the extras before initView and initData, because those use isAddFamily and
 * familyModel to set the delete button and prefill the fields. The name image opens the system
 * phone picker, and onActivityResult copies the chosen name and number into the fields. Saving
 * requires both fields to be filled and the number to pass checkPhone, then updates or inserts and
 * closes the screen.
 */
package com.kw.tqlanyard.activity.family

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.kw.tqlanyard.R
import com.kw.tqlanyard.activity.base.BaseActivity
import com.kw.tqlanyard.databinding.ActivityFamilyInfoBinding
import com.kw.tqlanyard.db.model.FamilyModel
import com.kw.tqlanyard.toast.MotionToastStyle
import java.util.regex.Matcher
import java.util.regex.Pattern

class FamilyInfoActivity : BaseActivity() ,View.OnClickListener{

    private lateinit var binding: ActivityFamilyInfoBinding
    /**
     * Stays null in add mode. saveFamily uses its presence to choose between updating this model
     * and inserting a new one, and deleteFamily deletes only when it is set.
     */
    var familyModel:FamilyModel? = null
    var isAddFamily:Boolean = true
    var name:EditText ? = null
    var phone:EditText? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFamilyInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing isadd extra counts as add mode.
        isAddFamily = intent.getBooleanExtra("isadd",true)
        if (!isAddFamily){
            familyModel = (intent.getSerializableExtra("family") as FamilyModel?)!!
        }
        initView()
        initData()
    }


    private fun initView(){
        binding.saveFamily.setOnClickListener(this)
        binding.topLayout.back.setOnClickListener(this)
        binding.deleteFamily.setOnClickListener(this)
        binding.topLayout.topTitle.text ="添加家人"
        if (isAddFamily){
            binding.deleteFamily.visibility=View.GONE
        }else{
            binding.deleteFamily.visibility=View.VISIBLE
        }
        name = binding.familyName
        phone = binding.familyPhone
        nameImg = binding.nameImg
        nameImg?.setOnClickListener(this)
    }

    var  nameImg : ImageView ?= null

    private fun initData(){
        familyModel?.let {
            name?.setText(it.familyname)
            phone?.setText(it.phone)
        }
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.back->finish()
            R.id.save_family->saveFamily()
            R.id.delete_family->deleteFamily()
            R.id.name_img->addFamily()
        }
    }

    private fun addFamily(){
        // Picks from phone-number rows, so the returned URI points at one number of one contact;
        // the result arrives in onActivityResult.
        val intent =  Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        intent.setType("vnd.android.cursor.dir/phone_v2");
        startActivityForResult(intent, 10010);

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any successful result is handled here without checking the request code. Whitespace is
        // stripped from the number, so a picked '138 0013 8000' becomes '13800138000'.
        if (resultCode == RESULT_OK) {
            val people = data?.let { getSelectedPeople(this, it) }
            name?.setText(people?.get(0) ?: "")
            phone?.setText(people?.get(1)?.replace("\\s".toRegex(), ""))
        }
    }

    /**
     * Returns a two-slot array with the trimmed display name at index 0 and the number at index 1.
     * Both slots stay null when the URI is null, no row is found, the row has no phone number, or
     * reading throws. The cursor is closed in every case.
     */
    fun getSelectedPeople(context: Context, data: Intent): Array<String?> {
        var cursor: Cursor? = null
        val contact = arrayOfNulls<String>(2)
        try {
            val uri = data.data
            val projection = arrayOf(Phone.HAS_PHONE_NUMBER, Phone.DISPLAY_NAME, Phone.NUMBER)
            if (uri != null) {
                cursor = context.contentResolver.query(uri, projection, null, null, null)
            }
            if (cursor != null && cursor.moveToFirst()) {
                if (cursor.getInt(cursor.getColumnIndex(Phone.HAS_PHONE_NUMBER)) > 0) {
                    contact[0] = cursor.getString(cursor.getColumnIndexOrThrow(Phone.DISPLAY_NAME))
                        .trim()
                    contact[1] = cursor.getString(cursor.getColumnIndexOrThrow(Phone.NUMBER))
                        .trim()
                }
            }
        } catch (e: Exception) {
            // 读取失败时返回已取得的结果
        } finally {
            if (cursor != null) {
                cursor.close()
            }
        }
        return contact
    }


    /**
     * An empty name or an empty number shows the same empty-field tip, and a bad number shows the
     * format error. Only a passing entry is written and closes the screen. An update keeps the
     * model's other fields but sets the fixed blue face image, while a new model also gets the
     * '家人' label and false.
     */
    private fun saveFamily(){
        name!!.text?.let {
            if (it.isNotEmpty()){
                phone!!.text?.let {
                    if (it.isNotEmpty()){
                        phone!!.text?.toString()?.let {
                            if (checkPhone(it)) {
                                familyModel?.let {
                                    familyModel!!.familyname = name!!.text.toString()
                                    familyModel!!.phone = phone!!.text.toString()
                                    familyModel!!.imageId = R.mipmap.tq_call_blue_face_img
                                    familyViewModel.update(familyModel!!)
                                } ?: let {
                                    val model = FamilyModel(
                                        name!!.text.toString(),
                                        phone!!.text.toString(),
                                        R.mipmap.tq_call_blue_face_img,
                                        "家人",
                                        false
                                    )
                                    familyViewModel.add(model)
                                }
                                finish()
                            }else{
                                showTip("号码格式错误！",MotionToastStyle.ERROR)
                            }
                        }

                    }else {
                        showTip("称呼与号码不能为空！",MotionToastStyle.ERROR)
                    }
                }
            }else{
                showTip("称呼与号码不能为空！",MotionToastStyle.ERROR)
            }
        }
    }

    /**
     * Stops while either field is empty. In add mode there is no model, so it only closes the
     * screen.
     */
    private fun deleteFamily(){
        name!!.text?.let {
            if (it.isNotEmpty()){
                phone!!.text?.let {
                    if (it.isNotEmpty()){
                        familyModel?.let {
                            familyViewModel.delete(it.id)
                        }
                        finish()
                    }else{
                        showTip("称呼与号码不能为空！",MotionToastStyle.ERROR)
                    }
                }
            }else {
                showTip("称呼与号码不能为空！",MotionToastStyle.ERROR)
            }
        }
    }


    private fun checkPhone(phone: String): Boolean {
        return isPhone(phone) || isMobile(phone)
    }


    private fun isMobile(phone: String): Boolean {
        // Requires exactly 11 digits: a leading 1, then 3, 4, 5, 7 or 8, then nine more.
        // '13800138000' passes, while '16012345678' fails on its second digit.
        val regex = "^[1][34578][0-9]{9}$"
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(phone)
        return matcher.matches()
    }


    private fun isPhone(phone: String): Boolean {
        //带区号的固定电话：0开头的区号-号码
        val regex1 = "^[0][1-9][0-9]{1,2}-[0-9]{5,10}$"
        //不带区号的固定电话
        val regex2 = "^[1-9]{1}[0-9]{5,8}$"
        var matcher: Matcher
        // Length alone picks the pattern. More than nine characters must use the dashed area-code
        // form, so '010-12345678' passes but a plain ten-digit string fails. Nine or fewer must be
        // 6 to 9 digits not starting with 0, so '8123456' passes.
        if (phone.length > 9) {
            matcher = Pattern.compile(regex1).matcher(phone)
            return matcher.matches()
        } else {
            matcher = Pattern.compile(regex2).matcher(phone)
            return matcher.matches()
        }
    }
}
