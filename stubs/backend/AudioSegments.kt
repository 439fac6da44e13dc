// Part of the backend replacement (see ZapiServer.kt), standing in for the CDN's audio segments of a
// stream: fragmented MP4 with one AAC-LC track (48 kHz, one channel) of silent frames. The init
// segment describes the track; media segment N holds the frames of the manifest's Nth 2 s segment.
package backend

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream

object AudioSegments {
    private const val RATE = 48000
    private const val FRAME = 1024L
    private const val SEGMENT = 2L * RATE

    /** A raw AAC-LC frame of silence: a channel element with no bands (global gain 0), then the end element. */
    private val silence = byteArrayOf(0, 0, 0, 7)

    fun init(): ByteArray {
        val matrix = bytes { writeInt(0x10000); write(ByteArray(12)); writeInt(0x10000); write(ByteArray(12)); writeInt(0x40000000) }
        // ES descriptor: AAC (0x40) audio stream (0x15), its AudioSpecificConfig (AAC-LC, 48 kHz, mono), SL config.
        val decoderConfig = descriptor(4, bytes { write(0x40); write(0x15); write(ByteArray(11)) } + descriptor(5, byteArrayOf(0x11, 0x88.toByte())))
        val esds = box("esds", full(0) + descriptor(3, bytes { writeShort(1); write(0) } + decoderConfig + descriptor(6, byteArrayOf(2))))
        val mp4a = box("mp4a", bytes { write(ByteArray(6)); writeShort(1); write(ByteArray(8)); writeShort(1); writeShort(16); writeInt(0); writeInt(RATE shl 16) } + esds)
        val stbl = box("stbl", box("stsd", full(0) + int(1) + mp4a) + box("stts", full(0) + int(0)) + box("stsc", full(0) + int(0)) +
            box("stsz", full(0) + int(0) + int(0)) + box("stco", full(0) + int(0)))
        val minf = box("minf", box("smhd", full(0) + int(0)) + box("dinf", box("dref", full(0) + int(1) + box("url ", full(1)))) + stbl)
        val mdia = box("mdia", box("mdhd", full(0) + bytes { writeInt(0); writeInt(0); writeInt(RATE); writeInt(0); writeShort(0x55c4); writeShort(0) }) +
            box("hdlr", full(0) + int(0) + "soun".toByteArray() + ByteArray(13)) + minf)
        val tkhd = box("tkhd", full(3) + bytes { writeInt(0); writeInt(0); writeInt(1); write(ByteArray(20)); writeShort(0x100); writeShort(0) } + matrix + ByteArray(8))
        val mvhd = box("mvhd", full(0) + bytes { writeInt(0); writeInt(0); writeInt(RATE); writeInt(0); writeInt(0x10000); writeShort(0x100); write(ByteArray(10)) } + matrix + ByteArray(24) + int(2))
        val mvex = box("mvex", box("trex", full(0) + bytes { writeInt(1); writeInt(1); writeInt(FRAME.toInt()); writeInt(0); writeInt(0) }))
        return box("ftyp", "iso6".toByteArray() + int(0) + "iso6dash".toByteArray()) + box("moov", mvhd + box("trak", tkhd + mdia) + mvex)
    }

    /** Media segment [number] (the first is 1): the frames that start within its 2 s. */
    fun segment(number: Long): ByteArray {
        val first = ((number - 1) * SEGMENT + FRAME - 1) / FRAME
        val count = ((number * SEGMENT + FRAME - 1) / FRAME - first).toInt()
        fun moof(dataOffset: Int) = box("moof", box("mfhd", full(0) + int(number.toInt())) + box("traf",
            box("tfhd", full(0x020000) + int(1)) + box("tfdt", bytes { writeInt(1 shl 24); writeLong(first * FRAME) }) +
                box("trun", full(0x000201) + int(count) + int(dataOffset) + bytes { repeat(count) { writeInt(silence.size) } })))
        val data = ByteArray(count * silence.size) { silence[it % silence.size] }
        return moof(moof(0).size + 8) + box("mdat", data)
    }

    private fun box(type: String, payload: ByteArray) = int(8 + payload.size) + type.toByteArray() + payload
    private fun full(flags: Int) = int(flags)
    private fun descriptor(tag: Int, payload: ByteArray) = byteArrayOf(tag.toByte(), payload.size.toByte()) + payload
    private fun int(value: Int) = bytes { writeInt(value) }
    private fun bytes(write: DataOutputStream.() -> Unit) = ByteArrayOutputStream().also { DataOutputStream(it).write() }.toByteArray()
}
