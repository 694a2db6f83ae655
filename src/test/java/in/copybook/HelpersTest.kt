package `in`.copybook

import d.e.e_2
import h.h.c_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class HelpersTest {
    @Test
    fun matchHelpersHonourIgnoreCaseAndTheMaskThatDropsIt() {
        assertTrue(c_2.a("Hello", "hE", true))
        assertFalse(c_2.a("Hello", "hE", false))
        assertTrue(c_2.g("Hello", "hE", true, 0, null))
        assertFalse(c_2.g("Hello", "hE", true, 4, null))
        assertTrue(c_2.b("Hello", "LO", true, 0, null))
        assertFalse(c_2.b("Hello", "LO", true, 4, null))
        assertFalse(c_2.b("lo", "Hello", false, 0, null))
        assertTrue(c_2.i("Hello world", "O W", true, 0, null))
        assertFalse(c_2.i("Hello world", "O W", true, 4, null))
    }

    @Test
    fun replaceIsLiteralAndHonoursIgnoreCaseUnlessMasked() {
        assertEquals("bbb", c_2.e("aAa", "a", "b", true, 0, null))
        assertEquals("bAb", c_2.e("aAa", "a", "b", true, 8, null))
        assertEquals("a$1b", c_2.e("a.b", ".", "$1", false, 0, null))
    }

    @Test
    fun trimDropsEveryKindOfWhitespaceIncludingNonBreakingSpace() {
        assertEquals("x y", c_2.p("\u00a0 \tx y\n\u00a0").toString())
        assertEquals("", c_2.p(" \u00a0 ").toString())
    }

    @Test
    fun cacheDropsTheLeastRecentlyUsedPastItsSize() {
        val cache = e_2<String, Int>(2)
        cache.d("a", 1)
        cache.d("b", 2)
        assertEquals(1, cache.c("a"))
        cache.d("c", 3)
        assertNull(cache.c("b"))
        assertEquals(1, cache.c("a"))
        assertEquals(3, cache.c("c"))
    }
}
