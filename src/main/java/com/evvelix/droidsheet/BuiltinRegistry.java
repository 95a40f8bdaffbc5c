/*
 * Builds the macro compiler for the sheet. It passes the macro source stream to MacroCompiler,
 * then binds each built-in name a macro can call to a new function object. The bindings come in
 * blocks from several packages: this app's function package first, then channel and file, type
 * tests, mathematics, text, and date and time. Each registry gets its own set of function objects,
 * because every register call here creates a fresh instance.
 */
package com.evvelix.droidsheet;

import com.evvelix.droidsheet.function.GetCellValue;
import com.evvelix.droidsheet.function.GetColumnCount;
import com.evvelix.droidsheet.function.GetRowCount;
import com.evvelix.droidsheet.function.GetSelectionBottom;
import com.evvelix.droidsheet.function.GetSelectionLeft;
import com.evvelix.droidsheet.function.GetSelectionRight;
import com.evvelix.droidsheet.function.GetSelectionTop;
import com.evvelix.droidsheet.function.Print;
import com.evvelix.droidsheet.function.SetCellValue;

import java.io.InputStream;

/**
 * Adds no members besides the constructor, so everything about compiling, apart from the preloaded
 * names, comes from MacroCompiler.
 */
public class BuiltinRegistry extends com.evvelix.macro.MacroCompiler {

	/**
	 * Apart from passing the stream on, this constructor only fills the name table, in the order
	 * written below.
	 */
	public BuiltinRegistry(InputStream inputStream) {
		
		// Java runs the superclass constructor before any line below. Whatever that constructor
		// does with the stream therefore happens before any of these names is registered.
		super(inputStream);
		
		// The first nine names map to classes in this app's droidsheet function package. The key
		// strings are exactly what is registered, so renaming a built-in means changing the
		// string, not the class.
		register("PRINT", new Print());
		register("SETCELLVALUE", new SetCellValue());
		register("GETCELLVALUE", new GetCellValue());
		register("GETROWCOUNT", new GetRowCount());
		register("GETCOLUMNCOUNT", new GetColumnCount());
		register("GETSELECTIONTOP", new GetSelectionTop());
		register("GETSELECTIONBOTTOM", new GetSelectionBottom());
		register("GETSELECTIONLEFT", new GetSelectionLeft());
		register("GETSELECTIONRIGHT", new GetSelectionRight());
        // Names ending in # map to classes in the channel package, except GET#, whose class is in
        // the runtime file package. DELETE has no # but also comes from the channel package.
        register("OPEN#", new com.evvelix.channel.Open());
        register("CLOSE#", new com.evvelix.channel.Close());
        register("PUT#", new com.evvelix.channel.Put());
        register("GET#", new com.evvelix.runtime.functions.file.Get());
        register("READLINE#", new com.evvelix.channel.ReadLine());
        register("PRINTLINE#", new com.evvelix.channel.PrintLine());
        register("PUTLINES#", new com.evvelix.channel.PutLines());
        register("DELETE", new com.evvelix.channel.DeleteFile());
        // Type tests: all of them come from the typecheck package except ISCOMPLEX, which uses the
        // runtime types package.
        register("ISBOOLEAN", new com.evvelix.typecheck.IsBoolean());
        register("ISBYTE", new com.evvelix.typecheck.IsByte());
        register("ISSHORT", new com.evvelix.typecheck.IsShort());
        register("ISINTEGER", new com.evvelix.typecheck.IsInteger());
        register("ISLONG", new com.evvelix.typecheck.IsLong());
        register("ISFLOAT", new com.evvelix.typecheck.IsFloat());
        register("ISDOUBLE", new com.evvelix.typecheck.IsDouble());
        register("ISCOMPLEX", new com.evvelix.runtime.functions.types.IsComplex());
        register("ISSTRING", new com.evvelix.typecheck.IsString());
        register("ISUNDEFINED", new com.evvelix.typecheck.IsUndefined());
        // ABS uses the expression text package. Among the maths names, ACOS to ATANH and COTH to
        // TANH use runtime maths classes, while COS to COTD use expression maths classes.
        register("ABS", new com.evvelix.expression.functions.text.Abs());
        register("ACOS", new com.evvelix.runtime.functions.math.Acos());
        register("ACOSD", new com.evvelix.runtime.functions.math.AcosDegrees());
        register("ACOSH", new com.evvelix.runtime.functions.math.Acosh());
        register("ACOT", new com.evvelix.runtime.functions.math.Acot());
        register("ACOTD", new com.evvelix.runtime.functions.math.AcotDegrees());
        register("ACOTH", new com.evvelix.runtime.functions.math.Acoth());
        register("ACSC", new com.evvelix.runtime.functions.math.Acsc());
        register("ACSCD", new com.evvelix.runtime.functions.math.AcscDegrees());
        register("ACSCH", new com.evvelix.runtime.functions.math.Acsch());
        register("ASEC", new com.evvelix.runtime.functions.math.Asec());
        register("ASECD", new com.evvelix.runtime.functions.math.AsecDegrees());
        register("ASECH", new com.evvelix.runtime.functions.math.Asech());
        register("ASIN", new com.evvelix.runtime.functions.math.Asin());
        register("ASIND", new com.evvelix.runtime.functions.math.AsinDegrees());
        register("ASINH", new com.evvelix.runtime.functions.math.Asinh());
        register("ATAN", new com.evvelix.runtime.functions.math.Atan());
        register("ATAN2", new com.evvelix.runtime.functions.math.Atan2());
        register("ATAN2D", new com.evvelix.runtime.functions.math.Atan2Degrees());
        register("ATAND", new com.evvelix.runtime.functions.math.AtanDegrees());
        register("ATANH", new com.evvelix.runtime.functions.math.Atanh());
        register("COS", new com.evvelix.expression.functions.math.Cos());
        register("COSD", new com.evvelix.expression.functions.math.CosDegrees());
        register("COSH", new com.evvelix.expression.functions.math.Cosh());
        register("COT", new com.evvelix.expression.functions.math.Cot());
        register("COTD", new com.evvelix.expression.functions.math.CotDegrees());
        register("COTH", new com.evvelix.runtime.functions.math.Coth());
        register("CSC", new com.evvelix.runtime.functions.math.Csc());
        register("CSCD", new com.evvelix.runtime.functions.math.CscDegrees());
        register("CSCH", new com.evvelix.runtime.functions.math.Csch());
        register("DEG2RAD", new com.evvelix.runtime.functions.math.Deg2Rad());
        register("EXP", new com.evvelix.runtime.functions.math.Exp());
        register("EXP10", new com.evvelix.runtime.functions.math.Exp10());
        register("GRAD2RAD", new com.evvelix.runtime.functions.math.Grad2Rad());
        register("LOG", new com.evvelix.runtime.functions.math.Log());
        register("LOG10", new com.evvelix.runtime.functions.math.Log10());
        register("POW", new com.evvelix.runtime.functions.math.Pow());
        register("RAD2DEG", new com.evvelix.runtime.functions.math.Rad2Deg());
        register("RAD2GRAD", new com.evvelix.runtime.functions.math.Rad2Grad());
        register("RND", new com.evvelix.runtime.functions.math.Rnd());
        register("ROUND", new com.evvelix.runtime.functions.math.Round());
        register("SEC", new com.evvelix.runtime.functions.math.Sec());
        register("SECD", new com.evvelix.runtime.functions.math.SecDegrees());
        register("SECH", new com.evvelix.runtime.functions.math.Sech());
        register("SIN", new com.evvelix.runtime.functions.math.Sin());
        register("SIND", new com.evvelix.runtime.functions.math.SinDegrees());
        register("SINH", new com.evvelix.runtime.functions.math.Sinh());
        register("SQRT", new com.evvelix.runtime.functions.math.Sqrt());
        register("TAN", new com.evvelix.runtime.functions.math.Tan());
        register("TAND", new com.evvelix.runtime.functions.math.TanDegrees());
        register("TANH", new com.evvelix.runtime.functions.math.Tanh());
        // Text names: all come from the expression text package except VAL, which is in the
        // runtime text package.
        register("ASC", new com.evvelix.expression.functions.text.Asc());
        register("CHR$", new com.evvelix.expression.functions.text.Chr());
        register("LEFT$", new com.evvelix.expression.functions.text.Left());
        register("LEN", new com.evvelix.expression.functions.text.Len());
        register("LOWER$", new com.evvelix.expression.functions.text.Lower());
        register("MID$", new com.evvelix.expression.functions.text.Mid());
        register("RIGHT$", new com.evvelix.expression.functions.text.Right());
        register("STR$", new com.evvelix.expression.functions.text.Str());
        register("TRIM$", new com.evvelix.expression.functions.text.Trim());
        register("UPPER$", new com.evvelix.expression.functions.text.Upper());
        register("VAL", new com.evvelix.runtime.functions.text.Val());
        // Date and time names, all from the runtime datetime package.
        register("DATE", new com.evvelix.runtime.functions.datetime.Date());
        register("DATETIME", new com.evvelix.runtime.functions.datetime.DateTime());
        register("DAY", new com.evvelix.runtime.functions.datetime.Day());
        register("HOUR", new com.evvelix.runtime.functions.datetime.Hour());
        register("MILLISECOND", new com.evvelix.runtime.functions.datetime.Millisecond());
        register("MINUTE", new com.evvelix.runtime.functions.datetime.Minute());
        register("MONTH", new com.evvelix.runtime.functions.datetime.Month());
        register("NOW", new com.evvelix.runtime.functions.datetime.Now());
        register("SECOND", new com.evvelix.runtime.functions.datetime.Second());
        register("TIME", new com.evvelix.runtime.functions.datetime.Time());
        register("TODAY", new com.evvelix.runtime.functions.datetime.Today());
        register("YEAR", new com.evvelix.runtime.functions.datetime.Year());

	}

}
