package com.kw.tqlanyard.utils

import android.nfc.NdefRecord

object NfcUtils {

    /**
     * The record's text. A Well-Known Text record starts with a status byte (bit 7: UTF-16,
     * bits 0-5: length of the language code) and the language code, which are skipped; any other
     * record's payload is read as UTF-8.
     */
    fun parse(record: NdefRecord): String {
        val payload = record.payload
        if (record.tnf == NdefRecord.TNF_WELL_KNOWN && record.type.contentEquals(NdefRecord.RTD_TEXT)
            && payload.isNotEmpty()
        ) {
            val status = payload[0].toInt()
            val charset = if ((status and 0x80) == 0) Charsets.UTF_8 else Charsets.UTF_16
            val langLength = status and 0x3F
            return String(payload, 1 + langLength, payload.size - 1 - langLength, charset)
        }
        return String(payload, Charsets.UTF_8)
    }
}
