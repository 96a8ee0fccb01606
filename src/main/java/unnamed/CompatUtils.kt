/*
 * Holds unrelated helpers: an abstract base with overridable view-alpha, view-flag and fragment
 * hooks plus abstract byte writing and logging, and a companion of static utilities. Companion
 * flags and the cached reflective field are shared process-wide. They are written on the first
 * failure or lookup, read by every later call, and not synchronized. The locale helpers store a
 * language in preferences and push it into the default locales, the resources and the system
 * locale manager. The remaining helpers cover number parsing and range checks, byte decoding,
 * layout-solver centering, parcel unmarshalling and resuming continuations with a result.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.LocaleList
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.belrotro.sangfy.R
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.reflect.Field
import java.util.Locale

abstract class CompatUtils {

    @Throws(IOException::class)
    abstract fun writeBytes(offset: Int, length: Int, bytes: ByteArray)

    open fun getAlphaCompat(view: View): Float {
        // `transitionAlpha` is tried first. The first `NoSuchMethodError` clears the shared
        // `useCompatAlpha` flag, so this call and every later get or set on any instance falls
        // back to plain `alpha`.
        return if (CompatUtils.useCompatAlpha) {
            try {
                view.transitionAlpha
            } catch (e: NoSuchMethodError) {
                CompatUtils.useCompatAlpha = false
                view.alpha
            }
        } else {
            view.alpha
        }
    }

    abstract fun log(priority: Int, message: String)

    abstract fun logFormatted(priority: Int, format: String, vararg args: Any?)

    open fun onFragmentAttached(fragment: Fragment) {}

    open fun onFragmentViewCreated(host: androidx.fragment.app.FragmentManager, fragment: Fragment, view: View) {}

    /**
     * Uses the same shared flag as `getAlphaCompat`. After a failed `transitionAlpha` write,
     * control drops through to set plain `alpha`.
     */
    open fun setAlphaCompat(view: View, newAlpha: Float) {
        if (CompatUtils.useCompatAlpha) {
            try {
                view.transitionAlpha = newAlpha
                return
            } catch (e: NoSuchMethodError) {
                CompatUtils.useCompatAlpha = false
            }
        }

        view.alpha = newAlpha
    }

    open fun setViewVisibilityFlag(view: View, flag: Int) {
        // The reflective lookup runs once per process. `viewFlagsResolved` is set even when the
        // field is missing, so later calls skip the lookup and, with a null field, do nothing.
        if (!CompatUtils.viewFlagsResolved) {
            try {
                CompatUtils.viewFlagsField = View::class.java.getDeclaredField("mViewFlags").also {
                    it.isAccessible = true
                }
            } catch (_: NoSuchFieldException) {
                // Not available on this platform version
            }
            CompatUtils.viewFlagsResolved = true
        }
        CompatUtils.viewFlagsField?.let {
            try {
                // Example: flags `0b1110` with flag `0b0100` gives `(0b1110 and ...11110011) or
                // 0b0100 = 0b0110`.
                val flags = it.getInt(view)
                // Replace the bits covered by 0xC with the given flag
                it.setInt(view, (flags and 0xC.inv()) or flag)
            } catch (_: IllegalAccessException) {
                // Reflection access denied, skip
            }
        }
    }

    companion object {
        @JvmField
        var cachedResult: Boolean? = null

        @JvmField
        var useCompatAlpha = true

        @JvmField
        var viewFlagsField: Field? = null

        @JvmField
        var viewFlagsResolved = false

        @JvmStatic
        fun hasFlag(value: Int, flag: Int): Boolean {
            return value and flag == flag
        }

        /** Applies the given language (or "en" when missing) to the context's and the application's resources. */
        @JvmStatic
        fun setAppLocale(context: Context?, languageCode: String?): Context? {
            if (context == null) return null
            val effectiveLang = if (languageCode.isNullOrEmpty()) "en" else languageCode

            val locale = Locale(effectiveLang)
            // Process defaults change along with the configuration, so code reading
            // `Locale.getDefault` or `LocaleList.getDefault` also sees the new language.
            Locale.setDefault(locale)

            val resources = context.resources
            val config = Configuration(resources.configuration)

            val localeList = LocaleList(locale)
            LocaleList.setDefault(localeList)
            config.setLocales(localeList)

            // Layout direction follows the locale, so a right-to-left language flips the layout
            // direction.
            config.setLayoutDirection(locale)
            resources.updateConfiguration(config, resources.displayMetrics)

            // The application context is updated only when it is a different object. Any exception
            // there is swallowed, so the call still returns a localized context.
            try {
                val appContext = context.applicationContext
                if (appContext != null && appContext != context) {
                    val appRes = appContext.resources
                    val appConfig = Configuration(appRes.configuration)

                    appConfig.setLocales(config.locales)
                    appConfig.setLayoutDirection(locale)
                    appRes.updateConfiguration(appConfig, appRes.displayMetrics)
                }
            } catch (e: Exception) {
            }

            // Only the returned context carries the new configuration. Callers need to use it to
            // load resources in the chosen language.
            return context.createConfigurationContext(config)
        }

        @JvmStatic
        fun getStackTraceString(tr: Throwable): String {
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            pw.flush()
            return sw.toString()
        }

        @JvmField
        val validLayers = intArrayOf(1, 2, 3, 6)

        @JvmField
        val sampleRates = intArrayOf(48000, 44100, 32000)

        @JvmField
        val lowSampleRates = intArrayOf(24000, 22050, 16000)

        @JvmField
        val channelCounts = intArrayOf(2, 1, 2, 3, 3, 4, 4, 5)

        @JvmField
        val bitrateTable = intArrayOf(
            32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448, 512, 576, 640,
        )

        @JvmField
        val bitrateTableAlt = intArrayOf(
            69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696, 835, 975, 1114, 1253, 1393,
        )

        @JvmField
        val frameBuffer = ReadBufferOp(23)

        @JvmField
        val flagBuffer = BooleanArray(3)

        @JvmStatic
        fun computeFrameSize(layerVersion: Int, bitrateCode: Int): Int {
            val bitrate: Int
            val tableIndex = bitrateCode / 2

            if (layerVersion < 0 || layerVersion >= 3 || bitrateCode < 0 || tableIndex >= 19) return -1

            when (sampleRates[layerVersion]) {
                44100 -> return (bitrateTableAlt[tableIndex] + (bitrateCode % 2)) * 2
                32000 -> bitrate = bitrateTable[tableIndex]
                else -> return bitrateTable[tableIndex] * 4
            }

            return (bitrate * 6)
        }

        @JvmStatic
        fun isLayerOneOrTwo(layer: Int) = layer == 1 || layer == 2

        @JvmStatic
        fun toIntArray(values: Collection<*>): IntArray {
            if (values is IntArrayList) {
                return values.array.copyOfRange(values.start, values.end)
            }

            val boxedArray = values.toTypedArray()
            val size = boxedArray.size
            val result = IntArray(size)

            for (i in 0 until size) {
                result[i] = (boxedArray[i] as Number).toInt()
            }
            return result
        }

        @JvmField
        val verifyingAvailableKey = com.google.android.gms.common.Feature("is_user_verifying_platform_authenticator_available_for_credential", 1L)

        @JvmField
        val platformAuthenticatorKey = com.google.android.gms.common.Feature("is_user_verifying_platform_authenticator_available", 1L)

        @JvmField
        val listCredentialsKey = com.google.android.gms.common.Feature("privileged_api_list_credentials", 2L)

        @JvmField
        val hybridSignKey = com.google.android.gms.common.Feature("get_browser_hybrid_client_sign_pending_intent", 1L)

        @JvmStatic
        fun pairOf(first: String, second: String): ValuePair {
            return ValuePair(first, second)
        }

        @JvmStatic
        fun asList(vararg values: Int): List<Int> {
            // An empty vararg maps to `emptyList`. Otherwise the whole array, from 0 to its size,
            // is passed to `IntArrayList`.
            return if (values.isEmpty()) emptyList()
            else @Suppress("UNCHECKED_CAST") (IntArrayList(values, 0, values.size) as List<Int>)
        }

        @JvmStatic
        fun parseIntegerOrNull(input: String): Int? {
            if (input.isEmpty()) return null

            val isNegative = input[0] == '-'
            var index = if (isNegative) 1 else 0
            if (index == input.length) return null

            val firstChar = input[index++]
            val firstDigit = if (firstChar < '\u0080') DigitTable.digits[firstChar.code].toInt() else -1
            if (firstDigit < 0 || firstDigit >= 10) return null

            // Accumulates negatively so that Long.MIN_VALUE can be represented
            var result = -firstDigit.toLong()
            // A result already below `Long.MIN_VALUE / 10` would overflow when multiplied by ten,
            // so the loop rejects it before multiplying.
            val fastPathLimit = Long.MIN_VALUE / 10

            while (index < input.length) {
                val c = input[index++]
                val digit = if (c < '\u0080') DigitTable.digits[c.code].toInt() else -1
                if (digit < 0 || digit >= 10 || result < fastPathLimit) return null
                result *= 10
                // Rejects the input when subtracting `digit` would go below `Long.MIN_VALUE`.
                if (result < digit + Long.MIN_VALUE) return null
                result -= digit
            }

            // A positive input needs `result` negated, which is impossible for `Long.MIN_VALUE`,
            // hence null. Example: "2147483648" gives 2147483648, which fails the `Int` round trip
            // and returns null. "-2147483648" returns `Int.MIN_VALUE`.
            val parsed = if (isNegative) result else if (result == Long.MIN_VALUE) return null else -result
            return if (parsed == parsed.toInt().toLong()) parsed.toInt() else null
        }

        /** Interleaves the characters of [part1] and [part2]; [part1] may be at most one character longer. */
        @JvmStatic
        fun interleaveStrings(part1: String, part2: String): String {
            // Example: ("ace", "bd") gives "abcde" and ("ab", "cd") gives "acbd". A longer
            // `part2`, or a `part1` longer by two or more, throws.
            val diff = part1.length - part2.length
            if (diff < 0 || diff > 1) throw IllegalArgumentException("Invalid input received")

            val sb = StringBuilder(part1.length + part2.length)
            for (i in part1.indices) {
                sb.append(part1[i])
                if (part2.length > i) sb.append(part2[i])
            }
            return sb.toString()
        }

        @JvmStatic
        fun findViewParent(outAttrs: EditorInfo, inputConnection: InputConnection?, editText: TextView) {
            if (inputConnection != null && outAttrs.hintText == null) {
                var parent = editText.parent
                while (parent is View) {
                    parent = (parent as View).parent
                }
            }
        }

        @JvmStatic
        fun getResourcePackageName2(context: Context): String = try {
            context.resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue)
        } catch (_: Resources.NotFoundException) {
            context.packageName
        }

        /**
         * Adds [suppressed] to [primary]; below version 19 this goes through a reflective method, if one is available.
         */
        @JvmStatic
        fun addSuppressedSafely(primary: Throwable, suppressed: Throwable) {
            // Skipping self-suppression avoids the `IllegalArgumentException` that
            // `Throwable.addSuppressed` throws when given its own instance.
            if (primary !== suppressed) {
                val sdkVersion: Int? = android.os.Build.VERSION.SDK_INT
                // Below 19, a null reflective method means the suppressed throwable is silently
                // dropped.
                if (sdkVersion != null && sdkVersion < 19) {
                    val addSuppressed = SuppressionSupport.addSuppressedMethod
                    if (addSuppressed != null) {
                        addSuppressed.invoke(primary, suppressed)
                    }
                } else {
                    primary.addSuppressed(suppressed)
                }
            }
        }

        @JvmStatic
        fun applyCenteringConstraints(container: ConstraintWidgetContainer, system: LinearSystem, widget: ConstraintWidget) {
            // Both resolutions start at -1, so an axis that fails its test stays unresolved.
            widget.horizontalResolution = -1
            widget.verticalResolution = -1

            val widgetBehaviours = widget.dimensionBehaviours

            // Horizontal axis
            if (container.dimensionBehaviours[0] != 2 && widgetBehaviours[0] == 4) {
                val dim = widget.leftAnchor
                val left = dim.margin
                val rightLimit = container.getWidth() - widget.rightAnchor.margin

                dim.solverVariable = system.createObjectVariable(dim)
                widget.rightAnchor.solverVariable = system.createObjectVariable(widget.rightAnchor)

                system.addEquality(dim.solverVariable, left)
                system.addEquality(widget.rightAnchor.solverVariable, rightLimit)

                widget.horizontalResolution = 2
                widget.originX = left
                val calculatedWidth = rightLimit - left

                widget.currentWidth = calculatedWidth
                if (calculatedWidth < widget.minWidth) {
                    widget.currentWidth = widget.minWidth
                }
            }

            // Vertical axis
            if (container.dimensionBehaviours[1] != 2 && widgetBehaviours[1] == 4) {
                val dim = widget.topAnchor
                val top = dim.margin
                val bottomLimit = container.getHeight() - widget.bottomAnchor.margin

                dim.solverVariable = system.createObjectVariable(dim)
                widget.bottomAnchor.solverVariable = system.createObjectVariable(widget.bottomAnchor)

                system.addEquality(dim.solverVariable, top)
                system.addEquality(widget.bottomAnchor.solverVariable, bottomLimit)

                if (widget.baselineDistance > 0 || widget.visibility == 8) {
                    val baseline = widget.baselineAnchor
                    baseline.solverVariable = system.createObjectVariable(baseline)
                    system.addEquality(baseline.solverVariable, top + widget.baselineDistance)
                }

                widget.verticalResolution = 2
                widget.originY = top
                val calculatedHeight = bottomLimit - top

                widget.currentHeight = calculatedHeight
                if (calculatedHeight < widget.minHeight) {
                    widget.currentHeight = widget.minHeight
                }
            }
        }

        @JvmStatic
        fun clampToInt(input: Long): Int = when {
            input > Int.MAX_VALUE -> Int.MAX_VALUE
            input < Int.MIN_VALUE -> Int.MIN_VALUE
            else -> input.toInt()
        }

        /** Unmarshall a Parcelable object from a byte array. */
        @JvmStatic
        fun unmarshallParcelable(data: ByteArray, creator: Parcelable.Creator<*>): com.google.android.gms.common.internal.safeparcel.SafeParcelable {
            com.google.android.gms.common.internal.Preconditions.checkNotNull(creator)
            val parcel = Parcel.obtain()
            // `Parcel.unmarshall` leaves the read position at the end, so it is reset to 0 before
            // the creator reads. The parcel is recycled before the cast result is returned.
            parcel.unmarshall(data, 0, data.size)
            parcel.setDataPosition(0)
            val result = creator.createFromParcel(parcel) as com.google.android.gms.common.internal.safeparcel.SafeParcelable
            parcel.recycle()
            return result
        }

        /**
         * Reads a big-endian int from the first four bytes of the given array.
         *
         * @param bytes the input data in big-endian order
         * @return the integer formed from the first four bytes
         * @throws IllegalArgumentException if the array contains fewer than 4 bytes
         */
        @JvmStatic
        fun readIntBigEndian(bytes: ByteArray): Int {
            if (bytes.size < 4) {
                throw IllegalArgumentException(String.format("array too small: %s < %s", bytes.size, 4))
            }

            // The top byte needs no mask because its sign-extended bits shift out past bit 31. The
            // lower three are masked with 0xFF so negative bytes cannot fill higher bits. Example:
            // 0x01, 0x02, 0x03, 0x04 gives 0x01020304.
            val b0 = bytes[0].toInt() shl 24
            val b1 = bytes[1].toInt().and(0xFF) shl 16
            val b2 = bytes[2].toInt().and(0xFF) shl 8
            val b3 = bytes[3].toInt().and(0xFF)

            return b0 or b1 or b2 or b3
        }

        @JvmStatic
        fun toIntExact(value: Long): Int {
            // The narrowing is accepted only when widening back reproduces `value`. For 2^31 the
            // check is passed false with an "Out of range" message.
            val asInt = value.toInt()
            BottomSheetFactory.checkArgument(asInt.toLong() == value, "Out of range: %s", value)
            return asInt
        }

        @JvmStatic
        fun saveLanguage(context: Context?, languageCode: String?) {
            // A null context or language leaves everything unchanged.
            if (context == null || languageCode == null) return
            // The code is written to the same preferences file and key that `getSavedLanguage`
            // reads. It is then handed to the system `LocaleManager`, with any exception ignored,
            // and finally applied to resources through `setAppLocale`.
            val prefs = context.getSharedPreferences("SangfyPrefs", Context.MODE_PRIVATE)
            prefs.edit().putString("app_language", languageCode).apply()

            try {
                context.getSystemService(android.app.LocaleManager::class.java)?.applicationLocales = LocaleList.forLanguageTags(languageCode)
            } catch (_: Exception) {}

            setAppLocale(context, languageCode)
        }

        @JvmStatic
        fun getSavedLanguage(context: Context?): String? {
            // Returns "en" for a null context or when no language was saved.
            if (context == null) return "en"
            val prefs = context.getSharedPreferences("SangfyPrefs", Context.MODE_PRIVATE)
            return prefs.getString("app_language", "en")
        }

        @JvmStatic
        fun requireNonNull(obj: Any?, message: String) {
            if (obj == null) throw NullPointerException(message)
        }

        @JvmStatic
        fun objectsEqual(a: Any?, b: Any?): Boolean {
            // The identity check makes two nulls equal. Otherwise a null `a` is unequal, and a
            // non-null `a` decides through `equals`.
            if (a === b) return true
            return a != null && a.equals(b)
        }

        @JvmStatic
        fun unwrapResult(result: Any?): Any? {
            // A `CompletedExceptionally` value becomes a failure built from its cause. Any other
            // value passes through unchanged.
            return if (result is CompletedExceptionally) ArgumentChecker.createFailure(result.cause) else result
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun dispatchResume(continuation: AbstractContinuation, caller: CoroutineContext2,
            immediate: Boolean) {
            // The continuation's state becomes a result. An exception from `exceptionalResultOf`
            // becomes a failure; otherwise `successfulResultOf` supplies the value.
            val stateObj = AbstractContinuation.stateUpdater.get(continuation)

            val completedException = continuation.exceptionalResultOf(stateObj)

            val result: Any? = if (completedException != null) {
                ArgumentChecker.createFailure(completedException)
            } else {
                continuation.successfulResultOf(stateObj)
            }

            // With `immediate` set, `caller` must be a `DispatchedContinuation`. Its inner
            // continuation is resumed on the current thread after that context's thread elements
            // are installed.
            if (immediate) {
                val dispatcher = caller as DispatchedContinuation<Any?>
                val continuationObj = dispatcher.continuation

                val context = continuationObj.context
                val oldValue = CollectionPreconditions.updateThreadContext(context, dispatcher.countOrElement)

                // `noThreadElements` means nothing was installed, so no undispatched-completion
                // record is created.
                val updateThreadCtx = if (oldValue !== CollectionPreconditions.noThreadElements) {
                    UndispatchedCompletion.updateUndispatchedCompletion(continuationObj, context, oldValue)
                } else null

                try {
                    continuationObj.resumeWith(result)
                } finally {
                    // The old thread context is restored unless an undispatched completion exists
                    // and its `clearThreadContext` returns false.
                    if (updateThreadCtx == null || updateThreadCtx.clearThreadContext()) {
                        CollectionPreconditions.restoreThreadContext(context, oldValue)
                    }
                }
            } else {
                // Without `immediate`, the result goes straight to `caller.resumeWith`.
                caller.resumeWith(result)
            }
        }
    }
}
