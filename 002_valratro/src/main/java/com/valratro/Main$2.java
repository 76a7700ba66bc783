/*
 * Keeps a Main and a Handler captured at construction and, when run, updates an overlay layout and
 * posts itself again for another pass. run() fetches a float array, copies four of its entries
 * into the x, y, width and height of the layout parameters reached through getMain and
 * getLayoutParams, hands the window manager, view and parameters to one update call, and reposts
 * this task on the handler from getHandler. Every method, the constructor included, is a
 * while(true) loop that switches on an int state. Each case computes the next state from a helper
 * call on a string or from arithmetic on static fields of other classes, and some cases also
 * overwrite those fields. getMain and getHandler cast their Object argument to Main$2, while
 * getWindowManager, getLayoutParams and getView cast it to Main, so run passes them this or
 * getMain(this) to match.
 */
package com.valratro;

import android.arch.core.internal._u6dfu6e6u6e6u6e2u6e7;
import android.os.Handler;
import android.support.annotation.u6e6u6e8u6e4u6e6;
import android.support.v4.accessibilityservice._u6dfu6e4u6e6u6e0u6e1;
import android.support.v4.accessibilityservice._u6e1u6e0u6e1u6df;
import android.support.v4.animation._u6e7u6e1u6e5u6e0;
import android.support.v4.app._u6dfu6e3u6e6u6dfu6e8;
import android.support.v4.content.pm._u6e0u6e4u6dfu6e0;
import android.support.v4.content.pm._u6e0u6e4u6e3;
import android.support.v4.content.pm._u6e7u6e2u6e0u6e3;
import android.support.v4.content.res.u6e5u6e5u6e1u6e1;
import android.support.v4.database._u6e4u6e4u6e7u6e4;
import android.support.v4.database._u6e8u6e4u6dfu6df;
import android.support.v4.graphics._u6dfu6dfu6e3u6e2u6e3;
import android.support.v4.hardware.display._u6dfu6e1u6e1u6e4u6df;
import android.support.v4.math._u6dfu6e2u6e3u6e6u6e5;
import android.support.v4.media._u6e7u6e0u6e4u6e2;
import android.support.v4.media._u6e7u6e5u6e4u6e7;
import android.support.v4.media.session._u6dfu6e7u6dfu6e7u6e1;
import android.support.v4.media.session._u6e2u6e1;
import android.support.v4.net._u6dfu6e0u6e6u6e5u6e3;
import android.support.v4.net._u6e0u6e1u6e6u6e4;
import android.support.v4.net._u6e8u6e8u6e0u6e0;
import android.support.v4.print._u6dfu6e4u6e3u6e2u6e7;
import android.support.v4.print._u6e8u6e5u6dfu6e8;
import android.support.v4.provider._u6e0u6e6u6e4u6e5;
import android.support.v4.speech.tts._u6dfu6e2u6e1u6e7u6e1;
import android.support.v4.speech.tts._u6dfu6e4u6e4u6e7u6e7;
import android.support.v4.text._u6e0u6e2u6e7;
import android.support.v4.text.u6e6u6dfu6e0;
import android.support.v4.text.util._u6e7u6e8u6e8u6e4;
import android.support.v4.util._u6dfu6e3u6e0u6e7u6e3;
import android.support.v4.view.accessibility._u6e0u6e0u6e8u6e1;
import android.support.v4.view.animation._u6dfu6dfu6e3u6e0u6e0;
import android.support.v4.view.animation._u6dfu6e0u6e6u6e8u6e6;
import android.support.v4.view.animation._u6dfu6e6u6e6u6e5u6e2;
import android.support.v4.widget._u6e1u6e1u6e6u6e5;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.fastjson._u6dfu6e4u6e7u6dfu6e6;
import com.alibaba.fastjson.asm._u6dfu6e1u6e5u6e5;
import com.alibaba.fastjson.asm._u6dfu6e6u6e3u6e3u6e5;
import com.alibaba.fastjson.asm._u6e8u6e6u6e2u6e0;
import com.alibaba.fastjson.parser._u6e1u6e1u6e1u6e8;
import com.alibaba.fastjson.parser._u6e2u6e1u6e1u6e2;
import com.alibaba.fastjson.parser.deserializer.u6e5u6e6u6e7u6e0;
import com.alibaba.fastjson.support.jaxrs._u6dfu6e1u6e0u6e0u6e3;
import com.alibaba.fastjson.support.jaxrs._u6e4u6e0u6e0u6df;
import com.alibaba.fastjson.support.jaxrs.u6e6u6dfu6e1u6e3;
import com.alibaba.fastjson.util._u6dfu6e6u6e5u6e0u6e7;

import net.lingala.zip4j.core._u6dfu6e0u6e2u6df;
import net.lingala.zip4j.crypto.PBKDF2._u6dfu6e8u6e1u6e2;
import net.lingala.zip4j.crypto.PBKDF2._u6e1u6e1u6e7u6e0;
import net.lingala.zip4j.crypto._u6dfu6e4u6e7u6df;
import net.lingala.zip4j.crypto._u6dfu6e5u6e2u6e4u6df;
import net.lingala.zip4j.crypto.engine._u6dfu6e3u6e3u6e4u6e3;
import net.lingala.zip4j.crypto.engine._u6e0u6e0u6e3u6e5;
import net.lingala.zip4j.crypto.engine._u6e3u6e4u6e6u6e6;
import net.lingala.zip4j.crypto.engine.u6e5u6e5u6e8u6e6;
import net.lingala.zip4j.exception._u6dfu6e5u6e8u6e0u6e2;
import net.lingala.zip4j.io._u6dfu6e6u6e0u6e1u6e3;
import net.lingala.zip4j.io._u6dfu6e7u6e1u6e5u6e8;
import net.lingala.zip4j.model._u6e1u6e5;
import net.lingala.zip4j.progress._u6dfu6e5u6e1u6e2u6e1;
import net.lingala.zip4j.progress._u6e7u6e7u6e5u6df;
import net.lingala.zip4j.progress.u6e5u6e7u6e6u6e6;
import net.lingala.zip4j.util._u6e1u6e5u6e6u6e2;
import net.lingala.zip4j.util._u6e8u6e5u6dfu6e7;
import net.lingala.zip4j.zip.u6e5u6e0u6e2u6e4;

import okhttp3._u6e1u6e8u6e0u6e4;
import okhttp3._u6e2u6e7u6dfu6e1;
import okhttp3._u6e3u6e5u6e3u6e1;
import okhttp3.internal._u6e4u6e8u6e2u6e4;
import okhttp3.internal.cache._u6dfu6e2u6dfu6e6u6e6;
import okhttp3.internal.cache._u6dfu6e4u6e2u6e5u6df;
import okhttp3.internal.cache._u6e2u6e0u6e7u6df;
import okhttp3.internal.cache2._u6dfu6e2u6e6u6e5u6e2;
import okhttp3.internal.connection._u6e4u6e2u6e2u6e5;
import okhttp3.internal.http._u6dfu6e0u6e4u6e3u6e3;
import okhttp3.internal.http._u6dfu6e2u6e5u6e1;
import okhttp3.internal.http.u6e6u6e8u6e0u6e6;
import okhttp3.internal.http2._u6dfu6e4u6e5u6e4u6e7;
import okhttp3.internal.http2.u6e5u6e7u6e0u6e2;
import okhttp3.internal.http2.u6e6u6e3u6dfu6e1;
import okhttp3.internal.publicsuffix._u6dfu6e4u6e4u6e5u6e8;
import okhttp3.internal.tls._u6dfu6e3u6e8u6e8u6e6;
import okhttp3.internal.tls.u6e6u6e3u6e7u6e8;
import okhttp3.internal.ws._u6dfu6dfu6e8u6e2u6e8;
import okhttp3.internal.ws._u6dfu6e3u6e5u6e0u6e5;

import okio._u6e0u6e6u6e8u6e7;

/**
 * Repeating task that moves the overlay view to the latest bounds and
 * schedules itself again on the handler.
 */
class Main$2 implements Runnable {
    /**
     * The enclosing Main, set once in the constructor and read back by getMain; run reaches the
     * window manager, view and layout parameters through it.
     */
    final Main val$this$0;
    /**
     * Handler that run reposts this task on, read back through getHandler; set once in the
     * constructor.
     */
    final Handler val$handler;

    /**
     * Both fields are assigned before the state loop starts; the loop itself touches no instance
     * field, only static fields of other classes and a printed number.
     */
    Main$2(Main main, Handler handler) {
        val$this$0 = main;
        val$handler = handler;
        // The starting state comes from a helper that maps a string literal to an int, which the
        // switch below matches against fixed case values.
        int i = u6e5u6e5u6e8u6e6._ۤۨۥۡ("\u06e7\u06e0\u06e3");
        // l stays 0 until case 1748740 replaces it, so the print in case 1749603 shows 0 when that
        // case runs first.
        long l = 0L;
        // The loop ends at the single return in case 1754539 or by an exception; a state that
        // matches no case hits default and re-enters the switch with i unchanged.
        while (true) {
            String s;
            switch (i) {
                case 1748740:
                    // Long.parseLong throws NumberFormatException unless the helper's result is a
                    // decimal long within range, and nothing in the constructor catches it.
                    l = Long.parseLong(_u6e1u6e5u6e6u6e2._۟ۥ۟ۦ۟("uVyePLNss9T67J7LkjDsxskm"));
                    // The next state is a remainder plus a fixed offset; the % throws
                    // ArithmeticException when its divisor field is zero.
                    i = u6e6u6e8u6e4u6e6._۟ۦۣ۠۠ % _u6e7u6e5u6e4u6e7._۟ۤۢۡ۟ + 1749618;
                    continue;
                case 1749603:
                    System.out.println(l);
                    // Writes 62 into a static field before picking the next state; run's case
                    // 1749763 reads that same field in its own test.
                    if (_u6dfu6e1u6e5u6e5._۟ۤۢۡۧ >= 0) {
                        _u6dfu6e7u6e1u6e5u6e8._۟ۥۥۥ۠ = 62;
                        i = _u6dfu6e0u6e2u6df._۟۟ۧۧۤ("\u06e7\u06e0\u06e3");
                        continue;
                    }
                    // When the sign test fails, s is set and the break sends control to the shared
                    // tail, which turns s into the next state.
                    s = "\u06e7\u06e4\u06e8";
                    break;
                // When the outer test fails there is no continue, so control falls through into
                // case 1751749.
                case 1754410:
                    if (_u6e8u6e5u6dfu6e8._۟ۦۤۧۧ() >= 0) {
                        String branch;
                        // Either branch yields a string, and a single lookup turns it into the
                        // next state.
                        if (_u6e0u6e1u6e6u6e4._ۢۥۥۨ() >= 0) {
                            _u6e0u6e4u6dfu6e0._ۣۣ۟ۦۦ();
                            branch = "\u06e7\u06e4\u06e8";
                        } else {
                            branch = "\u06e1\u06e3\u06e6";
                        }
                        i = _u6e1u6e1u6e6u6e5._۟ۧۧۡۡ(branch);
                        continue;
                    }
                case 1751749:
                    // The divisor is ORed with 0xbc, so it always has those bits set and can never
                    // be zero; a dividend of 0, for example, gives remainder 0 and takes the
                    // arithmetic path below.
                    if (_u6e0u6e0u6e3u6e5._ۤۥۦ۟ % (_u6dfu6e4u6e5u6e4u6e7._۟ۤۢۢ | 0xbc) != 0) {
                        _u6dfu6e2u6e3u6e6u6e5._ۣۣ۠ۨ = 67;
                        i = _u6e8u6e8u6e0u6e0._۟ۢ۠ۤۨ("\u06e1\u06e6\u06e6");
                        continue;
                    }
                    // Product XOR a fixed mask gives the next state directly, with no string
                    // lookup.
                    i = _u6dfu6e2u6e6u6e5u6e2._ۢۤۧۦ * u6e6u6e8u6e0u6e6._ۧۥۥۦ ^ 0xffe539e5;
                    continue;
                case 1754379:
                    // The product is zero when the left field is zero or when integer division by
                    // 2971 truncates to zero, which happens for any right field value from -2970
                    // to 2970; a zero product selects the second string.
                    s = _u6e1u6e1u6e1u6e8._۟۠ۥۥۣ * (_u6dfu6e2u6e5u6e1._۟ۢۡۦۣ / 2971) != 0
                            ? "\u06e1\u06e4\u06e0" : "\u06e7\u06e0\u06e3";
                    break;
                case 1754539:
                    // The sole return in the constructor; reaching it ends construction normally.
                    return;
                default:
                    continue;
            }
            // Shared tail for cases that break out of the switch with s set: s is mapped to the
            // next state.
            i = u6e5u6e6u6e7u6e0.ۥۣۤۧ(s);
        }
    }

    /** Returns the enclosing {@link Main} of the given task. */
    public static Main getMain(Object o) {
        // Reads the val$this$0 field of o, cast to Main$2, in case 1754538, copies it into result
        // in case 1753699, and returns result in case 1746780; the other cases steer the state and
        // touch static fields.
        int i = _u6e8u6e5u6dfu6e8._ۡۨۨ۠("\u06e4\u06e2\u06e0");
        // main holds the field once it is read; result is what gets returned, and case 1748866
        // resets it to null, so the return yields main only if case 1753699 ran after the last
        // reset.
        Main main = null;
        Main result = null;
        while (true) {
            String s;
            jump: {
                String branch;
                switch (i) {
                    case 56387:
                    // Two case labels share one body; the divisor adds 2686 to a static field, so
                    // it is zero only when that field is -2686.
                    case 1747835:
                        i = _u6dfu6dfu6e3u6e0u6e0._ۣۨۨۢ(_u6dfu6e0u6e2u6df._ۣ۠ۧۥ
                                / (_u6dfu6e3u6e5u6e0u6e5._۟۠ۥ۠ۤ + 2686) != 0 ? "\u06e7\u06e2"
                                : "\u06df\u06e2\u06df");
                        continue;
                    case 1746780:
                        return result;
                    case 1748710:
                        i = _u6dfu6e3u6e8u6e8u6e6._۟۟ۤۡۧ % _u6dfu6e0u6e6u6e8u6e6.ۦۤۨۦ + 1748883;
                        continue;
                    case 1748866:
                        // Both branches of this case clear result before moving on.
                        if (_u6e2u6e0u6e7u6df._ۣۣ۟ۥ۟ / (_u6e8u6e8u6e0u6e0._۟۠ۤۥۤ * 5085) != 0) {
                            _u6dfu6e5u6e2u6e4u6df._ۢۥۤۨ();
                            i = u6e6u6e8u6e0u6e6._۟۠ۨۤۧ("\u06e2\u06e5");
                            result = null;
                            continue;
                        }
                        i = _u6dfu6e6u6e0u6e1u6e3.ۥ۠ۦۤ - _u6e0u6e4u6e3._۟ۧۧۡ۠ + 1752712;
                        result = null;
                        continue;
                    case 1750719:
                        // A plain break leaves the switch for the tail after it, which tests
                        // another static field.
                        break;
                    case 1751586:
                        if (_u6dfu6e4u6e5u6e4u6e7._۟ۧ۠ۢۦ() > 0) {
                            if (u6e6u6e8u6e0u6e6._ۧۥۥۦ + _u6dfu6e5u6e1u6e2u6e1._۟ۢۨۦۨ % 7595 <= 0) {
                                _u6dfu6e4u6e4u6e7u6e7._ۣۣۣۧ = 16;
                                i = _u6dfu6e8u6e1u6e2._ۡۡۤۢ("\u06e5\u06e7\u06e3");
                                continue;
                            }
                            branch = "\u06e7\u06e4\u06e7";
                            i = _u6e2u6e7u6dfu6e1._ۣ۟۠ۧ۠(branch);
                            continue;
                        }
                        // If the helper's value is not positive, control leaves the switch for the
                        // same tail as case 1750719.
                        break;
                    case 1752579:
                        i = _u6e4u6e2u6e2u6e5._ۣ۟ۨۨ۟(_u6dfu6e0u6e2u6df._ۣ۠ۧۥ
                                * (_u6dfu6e2u6e3u6e6u6e5._ۣۣ۠ۨ | 0xfffffb64) <= 0 ? "\u06e6\u06e5\u06e7"
                                : "\u06e4\u06e2\u06e0");
                        continue;
                    case 1752705:
                        if (_u6dfu6e4u6e2u6e5u6df._۟۟ۡۧۥ >= 0) {
                            i = _u6dfu6dfu6e3u6e2u6e3._ۢۥ۠ۡ("\u06e6\u06e8\u06e5");
                            continue;
                        }
                        branch = "\u06e0\u06e5\u06e0";
                        i = _u6e2u6e7u6dfu6e1._ۣ۟۠ۧ۠(branch);
                        continue;
                    case 1753699:
                        i = _u6dfu6e4u6e3u6e2u6e7._ۣۣۤۢ("\u06df\u06e2\u06df");
                        result = main;
                        continue;
                    case 1754538:
                        // The cast throws ClassCastException when o is not a Main$2, and the field
                        // read throws NullPointerException when o is null; run passes this, which
                        // meets both conditions.
                        main = ((Main$2) o).val$this$0;
                        if ((_u6e7u6e8u6e8u6e4._ۣۤۤۡ | _u6e8u6e8u6e0u6e0._۟۠ۤۥۤ ^ 0xffffd95b) >= 0) {
                            _u6dfu6e0u6e4u6e3u6e3._ۧۤۤ۟();
                            branch = "\u06e7\u06e4\u06e7";
                            i = _u6e2u6e7u6dfu6e1._ۣ۟۠ۧ۠(branch);
                            continue;
                        }
                        s = "\u06e6\u06e8\u06e5";
                        // break jump skips the tail test below and goes straight to the string
                        // lookup at the end of the loop.
                        break jump;
                    default:
                        continue;
                }
                // Tail for cases that leave the switch by a plain break: a positive field selects
                // an arithmetic state, otherwise a helper is called and a fixed string is looked
                // up.
                if (_u6e3u6e5u6e3u6e1._ۣۥۥۡ > 0) {
                    i = _u6e4u6e0u6e0u6df._۟ۥۢۨۤ ^ _u6e7u6e5u6e4u6e7._۟ۤۢۡ۟ ^ 0xffe55100;
                    continue;
                }
                _u6dfu6e5u6e8u6e0u6e2._۟ۦۤۤ();
                s = "\u06e0\u06e7\u06e6";
            }
            // Maps s to the next state for both the tail and the break jump path.
            i = _u6e7u6e1u6e5u6e0._۟ۦ۟ۤ(s);
        }
    }

    /** Returns the window manager held by the given {@link Main}. */
    public static WindowManager getWindowManager(Object o) {
        // Casts o to Main and asks Main.getWindowManagerOf for the manager in case 56386, copies
        // it into result in case 1752677, and returns result in case 1751744.
        int i = u6e5u6e0u6e2u6e4._ۡۡ("\u06e1\u06e3\u06e4");
        WindowManager manager = null;
        WindowManager result = null;
        while (true) {
            String s;
            String branch;
            switch (i) {
                case 56386:
                    // The cast to Main means callers pass the Main itself, which run gets from
                    // getMain(this), and not this task, since Main$2 does not extend Main.
                    manager = Main.getWindowManagerOf((Main) o);
                    s = "\u06e5\u06e6\u06e6";
                    break;
                case 1746750:
                // Shared body for two states; the inner operand is ORed with 0x22c5, so the whole
                // value is never zero and is not positive only when the sign bit of one of the two
                // fields is set.
                case 1751528:
                    if ((u6e5u6e7u6e0u6e2._ۣۨ۠ۢ | (_u6dfu6e3u6e3u6e4u6e3._۟ۧ۠ۥۧ | 0x22c5)) <= 0) {
                        branch = "\u06e2\u06e2";
                        i = _u6dfu6e7u6e1u6e5u6e8._ۧۦۦۢ(branch);
                        continue;
                    }
                    i = (_u6e0u6e4u6e3._۟ۧۧۡ۠ ^ _u6e8u6e8u6e0u6e0._۟۠ۤۥۤ) + 1751787;
                    continue;
                case 1748705:
                    if (u6e6u6dfu6e1u6e3._ۣ۟۠() >= 0) {
                        _u6e8u6e4u6dfu6df._ۤ۠۟ۥ();
                        s = "\u06e4\u06e7\u06e3";
                        break;
                    }
                    branch = "\u06e5\u06e1\u06e1";
                    i = _u6dfu6e7u6e1u6e5u6e8._ۧۦۦۢ(branch);
                    continue;
                case 1748738:
                    // When the helper's result is not negative there is no continue, so control
                    // falls into case 1755463.
                    if (_u6e4u6e4u6e7u6e4.ۦۤۧۡ() < 0) {
                        // StateTable.offset feeds into the next state together with a static field
                        // and a fixed addend.
                        i = _u6e0u6e2u6e7._ۡ۠ۡ + StateTable.offset + 56396;
                        continue;
                    }
                case 1755463:
                    branch = "\u06e1\u06e2\u06e2";
                    i = _u6dfu6e7u6e1u6e5u6e8._ۧۦۦۢ(branch);
                    continue;
                case 1748832:
                    branch = "\u06df\u06e1\u06e0";
                    i = _u6dfu6e7u6e1u6e5u6e8._ۧۦۦۢ(branch);
                    continue;
                case 1749727:
                    i = _u6e1u6e1u6e6u6e5._ۡ۟ * _u6dfu6e0u6e4u6e3u6e3._۟۟۠ ^ 0x1aaf34;
                    continue;
                case 1751744:
                    return result;
                case 1752517:
                    i = _u6dfu6e4u6e5u6e4u6e7._۟ۤۢۢ - u6e5u6e5u6e8u6e6._۟ۧۧۤۨ + 1748930;
                    // result is cleared here, so a later return yields the manager only if case
                    // 1752677 ran after this.
                    result = null;
                    continue;
                case 1752677:
                    branch = "\u06e4\u06e7\u06e3";
                    // The one place where result receives the manager.
                    result = manager;
                    i = _u6dfu6e7u6e1u6e5u6e8._ۧۦۦۢ(branch);
                    continue;
                default:
                    continue;
            }
            // Tail that maps s to the next state for the cases that break out of the switch.
            i = _u6e8u6e5u6dfu6e7._ۤۡ۠ۥ(s);
        }
    }

    /** Returns the handler the given task is posted on. */
    public static Handler getHandler(Object o) {
        // Reads val$handler from o, cast to Main$2, in case 1748702, copies it into result in case
        // 1751649, and returns result in case 1750726; run passes this, so it gets the handler
        // given to the constructor.
        int i = _u6e4u6e4u6e7u6e4._۟۠۠۟۟("\u06e5\u06e7");
        Handler found = null;
        Handler result = null;
        while (true) {
            String s;
            switch (i) {
                case 56482:
                    if (u6e5u6e5u6e8u6e6._ۢۡۦۢ() >= 0) {
                        // When the helper is non-negative, the next state comes either from a
                        // string lookup or from a product XOR mask, chosen by the sign of the
                        // difference.
                        i = _u6e7u6e0u6e4u6e2._۟ۤۡۤۨ - _u6dfu6e1u6e5u6e5._۟ۤۢۡۧ % -4823 <= 0
                                ? _u6e7u6e1u6e5u6e0._۟ۦ۟ۤ("\u06e0\u06e0\u06e2")
                                : _u6e0u6e4u6dfu6e0._ۣۨ۠۠ * _u6dfu6e3u6e6u6dfu6e8._۟۠ۧ۠ۢ ^ 0xffe553f9;
                        continue;
                    }
                    // A negative helper result leaves the switch for the tail at the end of the
                    // loop.
                    break;
                case 1746975:
                    if (_u6dfu6e1u6e5u6e5._۟ۤۢۡۧ >= 0) {
                        _u6dfu6e3u6e8u6e8u6e6._۟ۥۨۥ۠();
                        i = _u6e4u6e8u6e2u6e4.ۦۤۢ۟("\u06e1\u06e2\u06e2");
                        result = null;
                        continue;
                    }
                    // Case 1746975 clears result on both of its branches.
                    result = null;
                    i = _u6e8u6e5u6dfu6e8._ۡۨۨ۠("\u06e4\u06e8\u06e3");
                    continue;
                case 1747682:
                    i = _u6dfu6e6u6e6u6e5u6e2._ۧ۠ۧۢ - u6e5u6e7u6e0u6e2._ۣۨ۠ۢ + 56527;
                    continue;
                case 1748702:
                    // ClassCastException if o is not a Main$2; the Main accessors here would
                    // reject this same argument, since each casts to Main instead.
                    found = ((Main$2) o).val$handler;
                    i = _u6e2u6e1._۟۟ۨ۟ۥ - _u6dfu6e6u6e5u6e0u6e7._۠ۤۤ + 1751698;
                    continue;
                case 1748705:
                    if (_u6dfu6e6u6e5u6e0u6e7._۠ۤۤ / (_u6e4u6e8u6e2u6e4._۠ۦۣۨ ^ 0x1100) != 0) {
                        _u6e8u6e6u6e2u6e0._ۧۤۡۦ();
                        i = _u6e7u6e1u6e5u6e0._۟ۦ۟ۤ("\u06e3\u06e5\u06e8");
                        continue;
                    }
                    i = u6e6u6dfu6e1u6e3._۟۠ۡۥۨ * _u6dfu6e6u6e5u6e0u6e7._۠ۤۤ + 1745189;
                    continue;
                case 1749827:
                case 1754594:
                    // The divisor is a field plus 3457, so it is zero only when that field is
                    // -3457, and then the % throws ArithmeticException.
                    if (_u6e0u6e2u6e7._ۡ۠ۡ % (_u6e2u6e1._۟۟ۨ۟ۥ + 3457) <= 0) {
                        s = "\u06e2\u06e0\u06e8";
                        i = _u6e0u6e4u6e3._۟ۦۢۢ۟(s);
                        continue;
                    }
                    i = (u6e6u6dfu6e1u6e3._۟۠ۡۥۨ | _u6dfu6e4u6e6u6e0u6e1._ۡ۠ۤ۠) + 1750736;
                    continue;
                case 1750726:
                    return result;
                case 1751649:
                    s = "\u06e3\u06e5\u06e8";
                    // The one assignment of the handler to result.
                    result = found;
                    i = _u6e0u6e4u6e3._۟ۦۢۢ۟(s);
                    continue;
                case 1751775:
                    if (_u6dfu6e0u6e6u6e5u6e3._ۣۢۤۨ * (_u6dfu6e6u6e5u6e0u6e7._۠ۤۤ + 3390) <= 0) {
                        u6e6u6dfu6e1u6e3._۟۠ۡۥۨ = 82;
                        i = _u6e8u6e5u6dfu6e8._ۡۨۨ۠("\u06e4\u06e8\u06e3");
                        continue;
                    }
                    s = "\u06e7\u06e6\u06e1";
                    i = _u6e0u6e4u6e3._۟ۦۢۢ۟(s);
                    continue;
                case 1752642:
                    // Case 1752642 breaks straight to the tail.
                    break;
                default:
                    continue;
            }
            // Tail: a sign test on a helper call chooses between two strings, and the lookup turns
            // that choice into the next state.
            i = _u6e0u6e6u6e4u6e5._ۣ۟۠ۧۢ(_u6e2u6e1._۟ۦۥۡۡ() >= 0 ? "\u06e3\u06e6\u06e5" : "\u06e1\u06e2\u06e2");
        }
    }

    /** Returns the overlay layout parameters held by the given {@link Main}. */
    public static WindowManager.LayoutParams getLayoutParams(Object o) {
        // Casts o to Main and fetches its parameters through Main.getLayoutParamsOf in case
        // 1747810, stores them in result in case 1748767, and returns result in case 1749603.
        int i = _u6dfu6e2u6e6u6e5u6e2._ۧۦۡۦ("\u06e8\u06e7\u06e2");
        WindowManager.LayoutParams params = null;
        WindowManager.LayoutParams result = null;
        while (true) {
            String s;
            String branch;
            switch (i) {
                // Cases that break out of the switch set branch, and the tail turns it into the
                // next state.
                case 56324:
                    if (u6e5u6e7u6e0u6e2._ۣۨ۠ۢ + (_u6dfu6e6u6e6u6e2u6e7._۟۟ۢ۠۠ + 2032) <= 0) {
                        _u6e3u6e5u6e3u6e1._۠ۦ۟ۡ();
                        i = _u6e4u6e0u6e0u6df._ۡۦۨۨ("\u06e3\u06e3\u06e3");
                        continue;
                    }
                    branch = "\u06e3\u06e5\u06e4";
                    break;
                case 56541:
                    if (_u6dfu6e4u6e2u6e5u6df._۟ۥۧ۠ۤ() >= 0) {
                        _u6e3u6e5u6e3u6e1._۠ۦ۟ۡ();
                        i = u6e5u6e0u6e2u6e4._ۡۡ("\u06e0\u06e4");
                        continue;
                    }
                    i = _u6e2u6e0u6e7u6df._۟۠ۨۧۡ("\u06e8\u06df\u06e0");
                    continue;
                case 1747810:
                    // The fetch happens before the test, so params is set whichever branch
                    // follows.
                    params = Main.getLayoutParamsOf((Main) o);
                    if ((_u6e0u6e4u6dfu6e0._ۣۨ۠۠ | _u6dfu6dfu6e3u6e0u6e0._ۢۨ۟۟ - 6545) >= 0) {
                        _u6dfu6dfu6e3u6e0u6e0._۟ۧۥۨۡ();
                        branch = "\u06e5\u06e8\u06e4";
                        break;
                    }
                    // Quotient XOR mask; the division throws ArithmeticException when the divisor
                    // field is zero.
                    i = _u6dfu6e5u6e1u6e2u6e1._۟ۢۨۦۨ / u6e5u6e5u6e8u6e6._۟ۧۧۤۨ ^ 0x1aaf1e;
                    continue;
                case 1748675:
                    i = (_u6dfu6e0u6e4u6e3u6e3._۟۟۠ | u6e5u6e0u6e2u6e4._۟ۧۡۨ۟) + 1755588;
                    continue;
                case 1748767:
                    if ((u6e5u6e0u6e2u6e4._۟ۧۡۨ۟ ^ _u6e7u6e1u6e5u6e0._ۣۢۡۧ / -9155) >= 0) {
                        s = "\u06e1\u06e4\u06e2";
                        // Both branches of this case copy params into result; they differ only in
                        // how the next state is found.
                        result = params;
                        i = _u6e8u6e4u6dfu6df._۟۠۠ۤۡ(s);
                        continue;
                    }
                    i = _u6e4u6e4u6e7u6e4._ۣ۟ۡ۠ۤ % _u6e7u6e7u6e5u6df._۟۟۟ۨۤ ^ 0xffe54da7;
                    result = params;
                    continue;
                case 1749603:
                    return result;
                case 1755587:
                    // When the helper result is negative, control falls into case 1750659.
                    if (u6e5u6e6u6e7u6e0._ۣ۟۠ۦۢ() >= 0) {
                        // The inner divisor is a field % -5754, which is zero whenever that field
                        // is a multiple of 5754, and the outer % then throws ArithmeticException.
                        if (_u6dfu6e1u6e0u6e0u6e3._ۣ۟ۥۡۨ % (u6e6u6dfu6e1u6e3._۟۠ۡۥۨ % -5754) <= 0) {
                            _u6dfu6e2u6e1u6e7u6e1._۟۟ۥۦۧ = 10;
                            i = _u6dfu6e5u6e8u6e0u6e2._ۣۡۡۨ("\u06e7\u06e4");
                            continue;
                        }
                        s = "\u06e0\u06e4\u06e6";
                        i = _u6e8u6e4u6dfu6df._۟۠۠ۤۡ(s);
                        continue;
                    }
                case 1750659:
                    {
                        String step;
                        // Picks one of two strings, writing 43 into a static field on the first
                        // branch, and maps the string to the next state.
                        if (_u6dfu6e5u6e1u6e2u6e1._۟ۢۨۦۨ <= 0) {
                            u6e6u6e3u6dfu6e1._ۣۨ۠ۡ = 43;
                            step = "\u06e6\u06e1\u06e4";
                        } else {
                            step = "\u06e7\u06e4";
                        }
                        i = _u6e8u6e5u6dfu6e7._ۤۡ۠ۥ(step);
                        continue;
                    }
                case 1750722:
                case 1752737:
                    // Two labels share this body; the state is a sum XOR a mask.
                    i = _u6e8u6e5u6dfu6e7._۠ۢۡ۠ + _u6dfu6e3u6e5u6e0u6e5._۟۠ۥ۠ۤ ^ 0xffe54df5;
                    continue;
                case 1755337:
                    if (u6e6u6e3u6dfu6e1.ۥۣۡۨ() <= 0) {
                        i = _u6dfu6e6u6e0u6e1u6e3._ۨۢ۠ۥ("\u06e0\u06e4\u06e6");
                        // Both branches of case 1755337 clear result.
                        result = null;
                        continue;
                    }
                    result = null;
                    i = u6e5u6e0u6e2u6e4._ۡۡ("\u06e0\u06e4");
                    continue;
                default:
                    continue;
            }
            // Tail that maps branch to the next state for the cases that break out of the switch.
            i = _u6e4u6e0u6e0u6df._ۡۦۨۨ(branch);
        }
    }

    /** Returns the overlay view held by the given {@link Main}. */
    public static View getView(Object o) {
        // Casts o to Main and gets the view through Main.getViewOf in case 1749758, copies it into
        // result in case 1749668, and returns result in case 1746843.
        int i = _u6dfu6e6u6e3u6e3u6e5.ۦۥۢ۟("\u06e7\u06e4\u06e6");
        View view = null;
        View result = null;
        while (true) {
            String s;
            String branch;
            switch (i) {
                case 1746751:
                    if (_u6e8u6e6u6e2u6e0._ۧۤۡۦ() <= 0) {
                        _u6e4u6e8u6e2u6e4._۠ۦۣۨ = 13;
                        i = _u6dfu6e0u6e2u6df._۟۟ۧۧۤ("\u06e8\u06e0\u06e1");
                        continue;
                    }
                    i = _u6e1u6e8u6e0u6e4._۟ۧۥۤۤ("\u06e6\u06e2\u06e5");
                    continue;
                case 1746843:
                    return result;
                case 1749668:
                    if ((_u6dfu6e3u6e5u6e0u6e5._۟۠ۥ۠ۤ | _u6dfu6e2u6e3u6e6u6e5._ۣۣ۠ۨ - 1819) >= 0) {
                        _u6e1u6e1u6e1u6e8._۟۠ۥۥۣ = 90;
                        i = _u6e4u6e4u6e7u6e4._۟۠۠۟۟("\u06e7\u06e4\u06e6");
                        // result takes view on both branches of case 1749668.
                        result = view;
                        continue;
                    }
                    s = "\u06df\u06e4\u06e0";
                    result = view;
                    break;
                case 1749758:
                    // The view is fetched before the branch test, so it is set for whichever state
                    // follows.
                    view = Main.getViewOf((Main) o);
                    if (_u6e8u6e8u6e0u6e0._۟۠ۤۥۤ <= 0) {
                        branch = "\u06df\u06e4\u06e0";
                        i = _u6e0u6e2u6e7._ۣۣ۟ۧ۠(branch);
                        continue;
                    }
                    i = (_u6e7u6e5u6e4u6e7._۟ۤۢۡ۟ ^ u6e6u6dfu6e0._ۣۣ۠ۧ) + 1749706;
                    continue;
                case 1754537:
                    // A positive helper result skips this and falls into case 1750695.
                    if (_u6dfu6e0u6e6u6e5u6e3._۟۠ۦ۠۠() <= 0) {
                        i = _u6dfu6e6u6e6u6e2u6e7._۟۟ۢ۠۠ / _u6dfu6e4u6e3u6e2u6e7._ۨۨ۟ۦ ^ 0x1ab2fe;
                        continue;
                    }
                case 1750695:
                    // Remainder XOR mask; the % throws ArithmeticException when its divisor field
                    // is zero.
                    i = _u6e1u6e5u6e6u6e2._ۣۨ۟۟ % _u6dfu6e7u6dfu6e7u6e1._۟ۡۡ۠ۧ ^ 0x1aba56;
                    continue;
                case 1751585:
                // Shared body for two states; the non-negative branch writes 65 to a static field
                // and breaks to the tail.
                case 1753513:
                    if (u6e5u6e5u6e1u6e1._ۣ۠ۢۡ() >= 0) {
                        _u6e4u6e0u6e0u6df._۟ۥۢۨۤ = 65;
                        s = "\u06e6\u06e0\u06e8";
                        break;
                    }
                    i = u6e6u6e8u6e0u6e6._ۧۥۥۦ - _u6e0u6e0u6e3u6e5._ۤۥۦ۟ + 1746913;
                    continue;
                case 1751620:
                    if ((_u6dfu6e3u6e0u6e7u6e3._۟ۧ۠ۥۦ ^ _u6dfu6dfu6e8u6e2u6e8._ۣ۟۠ۧۢ % 8525) >= 0) {
                        i = _u6e4u6e0u6e0u6df._ۡۦۨۨ("\u06e2\u06e2\u06e4");
                        continue;
                    }
                    branch = "\u06e8\u06e0\u06e1";
                    i = _u6e0u6e2u6e7._ۣۣ۟ۧ۠(branch);
                    continue;
                case 1755369:
                    if ((_u6e1u6e1u6e1u6e8._۟۠ۥۥۣ ^ _u6e1u6e8u6e0u6e4._ۢۥۢۥ + 61) <= 0) {
                        i = _u6e4u6e4u6e7u6e4._۟۠۠۟۟("\u06e4\u06e2\u06df");
                        // Both branches of case 1755369 clear result.
                        result = null;
                        continue;
                    }
                    i = u6e5u6e6u6e7u6e0.ۥۣۤۧ("\u06df\u06e1\u06e1");
                    result = null;
                    continue;
                case 1755590:
                    if ((_u6dfu6dfu6e3u6e2u6e3._ۣۨ۟۠ | _u6e4u6e8u6e2u6e4._۠ۦۣۨ - 4830) >= 0) {
                        _u6e7u6e2u6e0u6e3._۟ۡۡۦۥ = 42;
                        i = _u6dfu6dfu6e8u6e2u6e8._۠ۧۡۦ("\u06e0\u06e5\u06e1");
                        continue;
                    }
                    i = _u6e8u6e8u6e0u6e0._۟ۢ۠ۤۨ("\u06e7\u06e4\u06e6");
                    continue;
                default:
                    continue;
            }
            // Tail that maps s to the next state.
            i = _u6e7u6e0u6e4u6e2._۟ۥ۟۠ۥ(s);
        }
    }

    /**
     * One pass fetches the frame, writes four of its entries into the layout parameters, applies
     * them through the update call and reposts this task. The frame fetch, each field write and
     * the update call sit in try blocks, so their exceptions send control to the failure test
     * after the switch. The repost and its getHandler call sit outside any try, and their
     * exceptions leave run.
     */
    @Override
    public void run() {
        // frame stays null until case 1746971 fills it; a field write reached before that throws
        // NullPointerException, which its catch turns into the failure path.
        float[] frame = null;
        int i = _u6dfu6e0u6e4u6e3u6e3._ۣ۟ۡۧ("\u06e4\u06e7\u06e7");
        while (true) {
            String s;
            jump: {
                resume: {
                    // Labelled blocks route control: break failed runs the failure test after the
                    // switch, break resume goes to the fixed lookup just before the loop repeats,
                    // and break jump goes to the lookup of s at the end.
                    failed: {
                        String branch;
                        String step;
                        Exception e;
                        switch (i) {
                            case 1746819:
                                // Product plus a fixed addend gives the next state.
                                i = _u6e1u6e1u6e7u6e0._ۣ۠ۧ * _u6dfu6e1u6e0u6e0u6e3._ۣ۟ۥۡۨ + 1749555;
                                continue;
                            case 1746971:
                                try {
                                    // bounds as x, y, width, height
                                    frame = _u6e0u6e6u6e8u6e7._ۨۥۣ();
                                } catch (Exception ex) {
                                    // Control leaves the switch for the failure test.
                                    e = ex;
                                    break failed;
                                }
                                if (_u6e8u6e8u6e0u6e0._ۣۢۡ() >= 0) {
                                    i = _u6e1u6e1u6e1u6e8._۟ۢۥ۠ۦ("\u06e0\u06e1\u06e8");
                                    continue;
                                }
                                s = "\u06e0\u06e1\u06e8";
                                break jump;
                            case 1747719:
                                try {
                                    // The (int) cast truncates toward zero, so 120.9f becomes 120
                                    // and -3.7f becomes -3; the value is written to whatever
                                    // object getLayoutParams returns at this moment.
                                    getLayoutParams(getMain(this)).x = (int) frame[0];
                                } catch (Exception ex) {
                                    e = ex;
                                    break failed;
                                }
                                if (_u6e7u6e0u6e4u6e2._۟ۤۡۤۨ + _u6e0u6e1u6e6u6e4._ۤۥۦۣ * -310 >= 0) {
                                    i = _u6dfu6e3u6e0u6e7u6e3._ۣۥۤۨ("\u06e5\u06e4\u06e0");
                                    continue;
                                }
                                i = _u6e1u6e8u6e0u6e4._۟ۧۥۤۤ("\u06e2\u06e4\u06e0");
                                continue;
                            case 1747873:
                            case 1752676:
                                // Shared body for two states; the first branch writes 30 into a
                                // static field that the constructor's case 1749603 and getHandler
                                // both test.
                                if ((_u6dfu6e4u6e7u6dfu6e6._۟ۧۥ۠ۨ | _u6dfu6e4u6e4u6e7u6e7._ۣۣۣۧ + 4305) <= 0) {
                                    _u6dfu6e1u6e5u6e5._۟ۤۢۡۧ = 30;
                                    branch = "\u06e1\u06e1\u06e5";
                                    i = _u6dfu6e2u6dfu6e6u6e6._۟ۥۨۦۢ(branch);
                                    continue;
                                }
                                i = _u6dfu6e3u6e0u6e7u6e3._۟ۧ۠ۥۦ % _u6e0u6e0u6e8u6e1._ۣ۠ۤ + 1750765;
                                continue;
                            case 1748804:
                                try {
                                    // Width comes from frame[2]; an array with fewer than three
                                    // elements throws ArrayIndexOutOfBoundsException, which is
                                    // caught like the other failures.
                                    getLayoutParams(getMain(this)).width = (int) frame[2];
                                } catch (Exception ex) {
                                    e = ex;
                                    break failed;
                                }
                                if ((_u6e7u6e1u6e5u6e0._ۣۢۡۧ ^ _u6e0u6e2u6e7._ۡ۠ۡ - 7771) >= 0) {
                                    _u6dfu6e4u6e4u6e7u6e7._ۣۣۣۧ = 32;
                                    // break resume bypasses the failure test and takes the fixed
                                    // lookup before the loop repeats.
                                    break resume;
                                }
                                i = (_u6e8u6e4u6dfu6df._ۨۤۧۢ | _u6dfu6e5u6e2u6e4u6df._۟ۧۧۦۤ) + 1749766;
                                continue;
                            case 1749571:
                                if (_u6dfu6e0u6e6u6e5u6e3._۟۠ۦ۠۠() >= 0) {
                                    _u6dfu6e0u6e2u6df._ۣۤۦۢ();
                                    s = "\u06e2\u06df\u06e0";
                                    break jump;
                                }
                                branch = "\u06e0\u06e6\u06e7";
                                i = _u6dfu6e2u6dfu6e6u6e6._۟ۥۨۦۢ(branch);
                                continue;
                            case 1749726:
                                try {
                                    // y comes from frame[1]; on success step is set, and the break
                                    // sends control to the step lookup after the switch.
                                    getLayoutParams(getMain(this)).y = (int) frame[1];
                                    step = "\u06e1\u06e5\u06e8";
                                    break;
                                } catch (Exception ex) {
                                    e = ex;
                                    break failed;
                                }
                            case 1749763:
                                try {
                                    // frame[3] needs an array of at least four elements; shorter
                                    // arrays throw and take the failure path.
                                    getLayoutParams(getMain(this)).height = (int) frame[3];
                                } catch (Exception ex) {
                                    e = ex;
                                    break failed;
                                }
                                // The state lookup below runs whichever way this test goes; the
                                // test only decides whether a static field is overwritten.
                                if (_u6e1u6e0u6e1u6df.ۥۢۨۨ - (_u6dfu6e7u6e1u6e5u6e8._۟ۥۥۥ۠ ^ 0xcf4) <= 0) {
                                    _u6dfu6e6u6e0u6e1u6e3.ۥ۠ۦۤ = 91;
                                }
                                i = _u6e0u6e6u6e8u6e7._۟ۧۡ۟ۡ("\u06e7\u06e2\u06e2");
                                continue;
                            case 1750819:
                                {
                                    // schedule the next update
                                    _u6dfu6e2u6e1u6e7u6e1._ۣ۟ۤۢۤ(getHandler(this), this,
                                            0xffffffffffffffcaL ^ _u6dfu6e7u6dfu6e7u6e1._۟ۡۡ۠ۧ);
                                    if ((_u6dfu6e3u6e6u6dfu6e8._۟۠ۧ۠ۢ ^ u6e6u6e3u6e7u6e8.ۥۣۨۥ / 6882) >= 0) {
                                        _u6dfu6e5u6e8u6e0u6e2._۟ۦۤۤ();
                                        step = "\u06e4\u06e4\u06e1";
                                        break;
                                    }
                                    // Sum of two fields plus a fixed addend gives the next state
                                    // when the test fails.
                                    i = u6e6u6e3u6e7u6e8.ۥۣۨۥ + _u6dfu6e0u6e2u6df._ۣ۠ۧۥ + 1751803;
                                    continue;
                                }
                            case 1751649:
                                if ((_u6e2u6e1u6e1u6e2._۟ۥۤۨ۟ | _u6e7u6e1u6e5u6e0._ۣۢۡۧ - 5136) >= 0) {
                                    // Writes 0 to a static field that getWindowManager, getHandler
                                    // and this method's case 1748804 use in their state
                                    // arithmetic.
                                    _u6e0u6e2u6e7._ۡ۠ۡ = 0;
                                    i = _u6e1u6e5._۟ۧ۟ۥۥ("\u06e7\u06e7\u06df");
                                    continue;
                                }
                                i = _u6e0u6e4u6dfu6e0._ۣۨ۠۠ + _u6e1u6e1u6e7u6e0._ۣ۠ۧ + 1751773;
                                continue;
                            case 1751748:
                                if (_u6e0u6e4u6e3._۟ۧۧۡ۠ >= 0) {
                                    _u6e1u6e1u6e7u6e0._ۧۦۨ();
                                    i = _u6e1u6e8u6e0u6e4._۟ۧۥۤۤ("\u06e2\u06e4\u06e0");
                                    continue;
                                }
                                i = _u6dfu6e3u6e3u6e4u6e3._۟ۧ۠ۥۧ + _u6e2u6e1._۟۟ۨ۟ۥ + 1747002;
                                continue;
                            case 1751780:
                                // The sole return in run; a pass ends here.
                                return;
                            case 1752609:
                                // The product with -3311 flips the sign of a positive field, so
                                // the XOR's sign depends on both fields.
                                if ((_u6e4u6e8u6e2u6e4._۠ۦۣۨ ^ _u6e3u6e4u6e6u6e6._۟۠ۡۨۢ * -3311) <= 0) {
                                    _u6dfu6e2u6e5u6e1._۟ۢۡۦۣ = 56;
                                    i = _u6dfu6e1u6e0u6e0u6e3._۟ۧۡۨۦ("\u06e4\u06e7\u06e8");
                                    continue;
                                }
                                i = _u6dfu6e1u6e1u6e4u6df._ۣۡۤۨ("\u06e2\u06df\u06e0");
                                continue;
                            case 1754471:
                                try {
                                    // apply the new layout to the overlay view
                                    _u6e2u6e1._ۣ۟ۧۡۦ(getWindowManager(getMain(this)), getView(getMain(this)),
                                            getLayoutParams(getMain(this)));
                                } catch (Exception ex) {
                                    e = ex;
                                    break failed;
                                }
                                if (_u6dfu6e4u6e4u6e5u6e8._ۨ۟ۥ۟ >= 0) {
                                    _u6e0u6e0u6e3u6e5._ۨۧ۟ۢ();
                                    i = _u6dfu6e4u6e7u6df.ۦۣۧ۟("\u06e4\u06e7\u06e7");
                                    continue;
                                }
                                s = "\u06e2\u06df\u06e0";
                                break jump;
                            default:
                                continue;
                        }
                        // Shared lookup for the two cases that break out of the switch with step
                        // set.
                        i = _u6e4u6e2u6e2u6e5._ۣ۟ۨۨ۟(step);
                        continue;
                    }
                    // Failure test: a non-positive helper result calls another helper and jumps to
                    // a fixed state; otherwise control drops through to the lookup below.
                    if (u6e5u6e7u6e6u6e6._۟ۡ۠ۨۡ() <= 0) {
                        _u6dfu6dfu6e8u6e2u6e8._ۣۣۥۣ();
                        i = u6e6u6e3u6dfu6e1._۟ۧۤۤۨ("\u06df\u06e8\u06e4");
                        continue;
                    }
                }
                // Reached by break resume or when the failure test falls through.
                i = _u6e8u6e6u6e2u6e0._۟ۥۣۤۨ("\u06e5\u06e6\u06e5");
                continue;
            }
            // Reached only by break jump; maps s to the next state.
            i = _u6e4u6e0u6e0u6df._ۡۦۨۨ(s);
        }
    }
}
