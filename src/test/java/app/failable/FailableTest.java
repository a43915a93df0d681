/*
 * Tests the Failable functional types through small adapters. fn, lop and iop wrap a
 * LongUnaryOperator as a function, a long operator and an int operator, and their andThen and
 * compose forward to the static helpers in FailableFunctions, FailableLongOperators and
 * FailableIntOperators, so the order checks test those helpers. recorder does the same for
 * consumers through FailableConsumers. table turns a two-argument boolean test into a
 * four-character string, so predicate combinations can be checked against truth tables.
 */
package app.failable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.LongUnaryOperator;
import org.junit.Test;

/**
 * The adapters use the Failable types raw, which needs both suppressions.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class FailableTest {

    // test throws Throwable so that the lambdas passed to table can call predicate test methods
    // that may throw.
    interface Op { boolean test(boolean a, boolean b) throws Throwable; }

    /** Results for (false,false), (false,true), (true,false), (true,true), as 0/1. */
    static String table(Op op) throws Throwable {
        String s = "";
        // k runs from 0 to 3, with a = k > 1 and b = k odd; for example, k = 2 gives (true,
        // false), and the result appends the int 1 or 0 to the string.
        for (int k = 0; k < 4; k++) s += op.test(k > 1, k % 2 == 1) ? 1 : 0;
        return s;
    }

    static FailablePredicate o(boolean b) { return b ? FailablePredicate.TRUE : FailablePredicate.FALSE; }
    static FailableDoublePredicate d(boolean b) { return b ? FailableDoublePredicate.ALWAYS_TRUE : FailableDoublePredicate.ALWAYS_FALSE; }
    static FailableLongPredicate l(boolean b) { return b ? FailableLongPredicate.TRUE : FailableLongPredicate.FALSE; }

    static FailableFunction fn(LongUnaryOperator f) {
        return new FailableFunction() {
            // The argument is cast to Long, and the long result comes back boxed.
            public Object apply(Object x) { return f.applyAsLong((Long) x); }
            public FailableFunction andThen(FailableFunction g) { return FailableFunctions.andThen(this, g); }
            public FailableFunction compose(FailableFunction g) { return FailableFunctions.compose(this, g); }
        };
    }

    static FailableLongOperator lop(LongUnaryOperator f) {
        return new FailableLongOperator() {
            public long applyAsLong(long x) { return f.applyAsLong(x); }
            public FailableLongOperator andThen(FailableLongOperator g) { return FailableLongOperators.andThen(this, g); }
            public FailableLongOperator compose(FailableLongOperator g) { return FailableLongOperators.compose(this, g); }
        };
    }

    static FailableIntOperator iop(LongUnaryOperator f) {
        return new FailableIntOperator() {
            public int applyAsInt(int x) { return (int) f.applyAsLong(x); }
            public FailableIntOperator andThen(FailableIntOperator g) { return FailableIntOperators.andThen(this, g); }
            public FailableIntOperator compose(FailableIntOperator g) { return FailableIntOperators.compose(this, g); }
        };
    }

    static FailableConsumer recorder(List<String> seen, String tag) {
        return new FailableConsumer() {
            public void accept(Object t) { seen.add(tag + t); }
            public FailableConsumer andThen(FailableConsumer g) { return FailableConsumers.andThen(this, g); }
        };
    }

    /** andThen runs this first and its argument on the result; compose runs its argument first. */
    @Test
    public void andThenAndComposeApplyInOrder() throws Throwable {
        LongUnaryOperator inc = x -> x + 1, dbl = x -> x * 2;
        // andThen gives (3 + 1) * 2 = 8; compose runs dbl first and gives 3 * 2 + 1 = 7.
        assertEquals(8L, fn(inc).andThen(fn(dbl)).apply(3L));
        assertEquals(7L, fn(inc).compose(fn(dbl)).apply(3L));
        // IDENTITY leaves 3 unchanged, so this chain gives the same 8 as inc then dbl.
        assertEquals(8L, FailableLongOperator.IDENTITY.andThen(lop(inc)).andThen(lop(dbl)).applyAsLong(3));
        assertEquals(7L, lop(inc).compose(lop(dbl)).applyAsLong(3));
        assertEquals(8, FailableIntOperator.IDENTITY.andThen(iop(inc)).andThen(iop(dbl)).applyAsInt(3));
        assertEquals(7, iop(inc).compose(iop(dbl)).applyAsInt(3));
    }

    /** NOP is a real consumer; chained consumers see the value in order; rethrow keeps the throwable. */
    @Test
    public void consumersChainFromNopAndRethrow() throws Throwable {
        assertNotNull(FailableConsumer.NOP);
        List<String> seen = new ArrayList<>();
        // NOP adds nothing, so seen gets only the two tagged entries, a before b.
        FailableConsumers.nop().andThen(recorder(seen, "a")).andThen(recorder(seen, "b")).accept("x");
        assertEquals(List.of("ax", "bx"), seen);
        IOException e = new IOException();
        // assertSame checks that the thrown exception is the very instance passed in, not a
        // wrapper.
        assertSame(e, assertThrows(IOException.class, () -> RethrowingConsumer.INSTANCE.accept(e)));
    }

    /** and/or/negate follow their truth tables, built from the always-true/false constants. */
    @Test
    public void predicatesCombineByTheirNames() throws Throwable {
        // The constants ignore their argument, so null and 0 only fill the slot; or gives 1 unless
        // both inputs are false.
        assertEquals("0111", table((a, b) -> o(a).or(o(b)).test(null)));
        assertEquals("0001", table((a, b) -> o(a).and(o(b)).test(null)));
        assertEquals("0111", table((a, b) -> d(a).or(d(b)).test(0)));
        assertEquals("0001", table((a, b) -> d(a).and(d(b)).test(0)));
        assertEquals("0111", table((a, b) -> l(a).or(l(b)).test(0)));
        assertEquals("0001", table((a, b) -> l(a).and(l(b)).test(0)));
        // Each negation is true only when a is false, so the && of all three gives 1 for k = 0 and
        // k = 1.
        assertEquals("1100", table((a, b) -> o(a).negate().test(null) && d(a).negate().test(0) && l(a).negate().test(0)));
        // The operator is chosen by a alone, so b has no effect and the result follows a.
        assertEquals("0011", table((a, b) -> (a ? FailableDoublePredicates.alwaysTrueOperator()
                : FailableDoublePredicates.alwaysFalseOperator()).test(0)));
    }
}
