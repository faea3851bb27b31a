/*
 * Stand-in for the band's native codec library "kwJumpRopeGatt", which is not served here.
 * It implements the native methods of com.obvabex.sdk.gatt.bean.BaseKwDevice with a plain
 * frame format of its own.
 *
 * Frame: byte 0 is the type code, then its arguments. int16 = 2 bytes, big-endian, signed
 * (low 16 bits of the Java int); bool = 1 byte, 0 false, any other value true.
 *
 * Commands (app -> band, written to the write characteristic), built by:
 *   0x01 heartStart()                     [01]
 *   0x02 heartStartCu()                   [02]
 *   0x03 heartStop()                      [03]
 *   0x04 setLed(r, g)                     [04][r int16][g int16]
 *   0x05 spoStart()                       [05]
 *   0x06 spoStop()                        [06]
 *   0x07 setLedFlicker(color, open)       [07][color int16][open bool]
 *   0x08 setLedCusFlicker(color, on, off) [08][color int16][ontime int16][offtime int16]
 *   0x09 selectModel(mode)                [09][mode int16]
 *   0x0A ctrlDeubleClick(mode)            [0A][mode int16]
 *   0x0B readLedStatus()                  [0B]
 *   0x0C closeCusModel()                  [0C]
 *   0x0D getDeviceVersion()               [0D]
 *   0x0E buildReadIRLearnStateMessage()   [0E]
 *
 * Events (band -> app, notified on the notify characteristic), decoded by parseMessage:
 *   0x81 heart rate   [81][hr int16][status int16]        -> onHeartRate(hr, status)
 *   0x82 blood oxygen [82][so int16][type int16]          -> onSpoRate(so, type)
 *   0x83 version      [83][15-byte version record]        -> onDeviceVersion(record)
 *        record (bytes after the type byte, at least 15; all of them are passed on):
 *          0..8   model name, ASCII, zero padded
 *          9..10  hardware revision (2 bytes)
 *          11     reserved
 *          12..14 firmware version (major, minor, patch)
 *   0x84 key click        [84]                            -> onDeviceClick()
 *   0x85 key double click [85]                            -> onDeviceDoubleClick()
 *   0x86 key long press   [86]                            -> onDeviceLongClick()
 *   0x87 design data  [87][mode int16][doubleClick bool][cusOpen bool][colour int16]
 *                         [speed int16][flicker bool]      -> onDesignData(mode, doubleClick,
 *                                                             cusOpen, colour, speed, flicker)
 *
 * Command frames, unknown types, frames shorter than their layout, a null frame or a null
 * listener are ignored by parseMessage.
 */
#include <jni.h>

#define T_HEART_START     0x01
#define T_HEART_START_CU  0x02
#define T_HEART_STOP      0x03
#define T_SET_LED         0x04
#define T_SPO_START       0x05
#define T_SPO_STOP        0x06
#define T_LED_FLICKER     0x07
#define T_LED_CUS_FLICKER 0x08
#define T_SELECT_MODEL    0x09
#define T_DOUBLE_CLICK    0x0A
#define T_READ_LED        0x0B
#define T_CLOSE_CUS       0x0C
#define T_GET_VERSION     0x0D
#define T_IR_LEARN_STATE  0x0E

#define E_HEART_RATE      0x81
#define E_SPO             0x82
#define E_VERSION         0x83
#define E_CLICK           0x84
#define E_DOUBLE_CLICK    0x85
#define E_LONG_CLICK      0x86
#define E_DESIGN          0x87

#define VERSION_RECORD_LEN 15

static int put16(unsigned char *p, jint v) {
    p[0] = (unsigned char) ((v >> 8) & 0xFF);
    p[1] = (unsigned char) (v & 0xFF);
    return 2;
}

static jint get16(const unsigned char *p) {
    return (jint) (short) ((p[0] << 8) | p[1]);
}

static jbyteArray frame(JNIEnv *env, const unsigned char *buf, int len) {
    jbyteArray out = (*env)->NewByteArray(env, len);
    if (out != NULL) {
        (*env)->SetByteArrayRegion(env, out, 0, len, (const jbyte *) buf);
    }
    return out;
}

static jbyteArray frame0(JNIEnv *env, unsigned char type) {
    return frame(env, &type, 1);
}

static jbyteArray frame16(JNIEnv *env, unsigned char type, jint v) {
    unsigned char b[3];
    b[0] = type;
    put16(b + 1, v);
    return frame(env, b, 3);
}

JNIEXPORT jbyteArray JNICALL
Java_com_obvabex_sdk_gatt_bean_BaseKwDevice_heartStart(JNIEnv *env, jclass cls) {
    return frame0(env, T_HEART_START);
}

JNIEXPORT jbyteArray JNICALL
Java_com_obvabex_sdk_gatt_bean_BaseKwDevice_heartStartCu(JNIEnv *env, jclass cls) {
    return frame0(env, T_HEART_START_CU);
}

JNIEXPORT jbyteArray JNICALL
Java_com_obvabex_sdk_gatt_bean_BaseKwDevice_heartStop(JNIEnv *env, jclass cls) {
    return frame0(env, T_HEART_STOP);
}

JNIEXPORT jbyteArray JNICALL
Java_com_obvabex_sdk_gatt_bean_BaseKwDevice_setLed(JNIEnv *env, jclass cls, jint r, jint g) {
    unsigned char b[5];
    int n = 0;
    b[n++] = T_SET_LED;
    n += put16(b + n, r);
    n += put16(b + n, g);
    return frame(env, b, n);
}

JNIEXPORT jbyteArray JNICALL
Java_com_obvabex_sdk_gatt_bean_BaseKwDevice_spoStart(JNIEnv *env, jclass cls) {
    return frame0(env, T_SPO_START);
}

JNIEXPORT jbyteArray JNICALL
Java_com_obvabex_sdk_gatt_bean_BaseKwDevice_spoStop(JNIEnv *env, jclass cls) {
    return frame0(env, T_SPO_STOP);
}

JNIEXPORT jbyteArray JNICALL
Java_com_obvabex_sdk_gatt_bean_BaseKwDevice_setLedFlicker(JNIEnv *env, jclass cls, jint color,
                                                          jboolean open) {
    unsigned char b[4];
    int n = 0;
    b[n++] = T_LED_FLICKER;
    n += put16(b + n, color);
    b[n++] = open ? 1 : 0;
    return frame(env, b, n);
}

JNIEXPORT jbyteArray JNICALL
Java_com_obvabex_sdk_gatt_bean_BaseKwDevice_setLedCusFlicker(JNIEnv *env, jclass cls, jint color,
                                                             jint ontime, jint offtime) {
    unsigned char b[7];
    int n = 0;
    b[n++] = T_LED_CUS_FLICKER;
    n += put16(b + n, color);
    n += put16(b + n, ontime);
    n += put16(b + n, offtime);
    return frame(env, b, n);
}

JNIEXPORT jbyteArray JNICALL
Java_com_obvabex_sdk_gatt_bean_BaseKwDevice_selectModel(JNIEnv *env, jclass cls, jint mode) {
    return frame16(env, T_SELECT_MODEL, mode);
}

JNIEXPORT jbyteArray JNICALL
Java_com_obvabex_sdk_gatt_bean_BaseKwDevice_ctrlDeubleClick(JNIEnv *env, jclass cls, jint mode) {
    return frame16(env, T_DOUBLE_CLICK, mode);
}

JNIEXPORT jbyteArray JNICALL
Java_com_obvabex_sdk_gatt_bean_BaseKwDevice_readLedStatus(JNIEnv *env, jclass cls) {
    return frame0(env, T_READ_LED);
}

JNIEXPORT jbyteArray JNICALL
Java_com_obvabex_sdk_gatt_bean_BaseKwDevice_closeCusModel(JNIEnv *env, jclass cls) {
    return frame0(env, T_CLOSE_CUS);
}

JNIEXPORT jbyteArray JNICALL
Java_com_obvabex_sdk_gatt_bean_BaseKwDevice_getDeviceVersion(JNIEnv *env, jclass cls) {
    return frame0(env, T_GET_VERSION);
}

/* The only instance method of the set. */
JNIEXPORT jbyteArray JNICALL
Java_com_obvabex_sdk_gatt_bean_BaseKwDevice_buildReadIRLearnStateMessage(JNIEnv *env, jobject self) {
    return frame0(env, T_IR_LEARN_STATE);
}

/* Looks a listener method up by name; NULL leaves NoSuchMethodError pending. */
static jmethodID method(JNIEnv *env, jobject listener, const char *name, const char *sig) {
    jclass c = (*env)->GetObjectClass(env, listener);
    jmethodID m = (*env)->GetMethodID(env, c, name, sig);
    (*env)->DeleteLocalRef(env, c);
    return m;
}

/* Calls the listener method name(). */
static void call0(JNIEnv *env, jobject listener, const char *name) {
    jmethodID m = method(env, listener, name, "()V");
    if (m != NULL) (*env)->CallVoidMethod(env, listener, m);
}

/* Calls the listener method name(int, int) with the two int16 at p. */
static void callII(JNIEnv *env, jobject listener, const char *name, const unsigned char *p) {
    jmethodID m = method(env, listener, name, "(II)V");
    if (m != NULL) (*env)->CallVoidMethod(env, listener, m, get16(p), get16(p + 2));
}

JNIEXPORT void JNICALL
Java_com_obvabex_sdk_gatt_bean_BaseKwDevice_parseMessage(JNIEnv *env, jclass cls,
                                                         jbyteArray message, jobject listener) {
    unsigned char b[16]; /* the longest fixed layout is 16 bytes */
    jsize total, len;
    jmethodID m;

    if (message == NULL || listener == NULL) return;
    total = (*env)->GetArrayLength(env, message);
    if (total < 1) return;
    len = total > (jsize) sizeof(b) ? (jsize) sizeof(b) : total;
    (*env)->GetByteArrayRegion(env, message, 0, len, (jbyte *) b);

    switch (b[0]) {
        case E_HEART_RATE:
            if (len >= 5) callII(env, listener, "onHeartRate", b + 1);
            return;
        case E_SPO:
            if (len >= 5) callII(env, listener, "onSpoRate", b + 1);
            return;
        case E_VERSION: {
            jbyteArray record;
            if (total < 1 + VERSION_RECORD_LEN) return;
            m = method(env, listener, "onDeviceVersion", "([B)V");
            if (m == NULL) return;
            record = (*env)->NewByteArray(env, total - 1);
            if (record == NULL) return;
            {
                jbyte *src = (*env)->GetByteArrayElements(env, message, NULL);
                if (src == NULL) return;
                (*env)->SetByteArrayRegion(env, record, 0, total - 1, src + 1);
                (*env)->ReleaseByteArrayElements(env, message, src, JNI_ABORT);
            }
            (*env)->CallVoidMethod(env, listener, m, record);
            (*env)->DeleteLocalRef(env, record);
            return;
        }
        case E_CLICK:
            call0(env, listener, "onDeviceClick");
            return;
        case E_DOUBLE_CLICK:
            call0(env, listener, "onDeviceDoubleClick");
            return;
        case E_LONG_CLICK:
            call0(env, listener, "onDeviceLongClick");
            return;
        case E_DESIGN:
            if (len < 10) return;
            m = method(env, listener, "onDesignData", "(IZZIIZ)V");
            if (m != NULL) {
                (*env)->CallVoidMethod(env, listener, m,
                                       get16(b + 1),
                                       (jboolean) (b[3] != 0),
                                       (jboolean) (b[4] != 0),
                                       get16(b + 5),
                                       get16(b + 7),
                                       (jboolean) (b[9] != 0));
            }
            return;
        default:
            return; /* command frames and unknown types */
    }
}
