/*
 * Builds shared string constants and a shared executor in one static initializer. Each string
 * field is decoded from a byte array with String(byte[]), which uses the platform default charset.
 * The executor comes from ThreadPoolFactory. Because every field here except the two literal
 * strings is assigned in the static block, that block runs once, under the JVM's
 * class-initialization lock, the first time one of those fields is read. Callers never see a
 * half-built value. The two literal strings are compile-time constants and are inlined at their
 * use sites, so reading them does not start that work.
 */
package com.jallalor.jizhang.mymoney;

import java.text.DecimalFormat;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * 应用程序常量
 */
public class AppConstants3 {
	
	// 为空
	public static final String emptyA;
	// 反斜杠
	public static final String backslash;
	// 点
	public static final String dot;
	// 下划线
	public static final String underscore;
	// 中划线
	public static final String dash;
	// 分号
	public static final String semicolon;
	// 逗号
	public static final String comma;
	// 百分号
	public static final String percent;
	// 为空
	public static final String emptyI;
	// 为空
	public static final String emptyJ;
	// 为空
	public static final String emptyK;
	// 为空
	public static final String emptyL;
	// 为空
	public static final String emptyM;
	// 为空
	public static final String emptyN;
	// 为空
	public static final String emptyO;
	// 左方括号
	public static final String openBracket;
	// 右方括号
	public static final String closeBracket;
	// 左花括号
	public static final String openBrace;
	// 右花括号
	public static final String closeBrace;
	public static final String emptyT;
	public static final String emptyU;
	public static final String emptyV;
	public static final String emptyW;

	/**
	 * One executor instance shared by every caller, created in the static block by
	 * ThreadPoolFactory.newDefaultExecutor(). Its first use therefore also pays for building all
	 * the string constants in this class.
	 */
	public static final Executor threadPool;
	/** thread name prefix of threadPool */
	public static final String THREAD_NAME_PREFIX = "ad-pool-";
	/** log text of a task the pool rejected */
	public static final String REJECTED_TASK_MESSAGE = "task rejected";

	/** 为空 */
	public static final String emptyX;
	/** 为空 */
	public static final String emptyY;
	/** 为空 */
	public static final String emptyZ;
	/** 为空 */
	public static final String emptyZ2;

	/** 空格 */
	public static final String space;

	static {
		// Every static final field without an initializer must be assigned exactly once in this
		// block, and the compiler rejects a field left unassigned or assigned twice. Adding a
		// constant therefore means declaring it above and assigning it here.
		new String(new byte[]{});
		emptyA = new String(new byte[]{});
		new String(new byte[]{47});
		new String(new byte[]{58});
		// The String(byte[]) constructor decodes with the default charset, so single-byte values
		// below 128 map to the same single character on the usual ASCII-compatible defaults.
		backslash = new String(new byte[]{92});
		dot = new String(new byte[]{46});
		underscore = new String(new byte[]{95});
		dash = new String(new byte[]{45});
		semicolon = new String(new byte[]{59});
		comma = new String(new byte[]{44});
		new String(new byte[]{124});
		percent = new String(new byte[]{37});
		emptyI = new String(new byte[]{});
		emptyJ = new String(new byte[]{});
		new String(new byte[]{66});
		new String(new byte[]{75, 66});
		new String(new byte[]{77, 66});
		new String(new byte[]{71, 66});
		new String(new byte[]{84, 66});
		new DecimalFormat(new String(new byte[]{}));
		new DecimalFormat(new String(new byte[]{}));
		new String(new byte[]{});
		emptyK = new String(new byte[]{});
		new String(new byte[]{});
		new String(new byte[]{});
		new String(new byte[]{});
		new String(new byte[]{});
		new String(new byte[]{});
		new String(new byte[]{});
		emptyL = new String(new byte[]{});
		emptyM = new String(new byte[]{});
		emptyN = new String(new byte[]{});
		emptyO = new String(new byte[]{});
		new String(new byte[]{});
		new String(new byte[]{});
		new String(new byte[]{});
		new String(new byte[]{});
		new String(new byte[]{});
		new String(new byte[]{});
		new String(new byte[]{});
		new String(new byte[]{});
		new String(new byte[]{});
		new String(new byte[]{});
		new String(new byte[]{});
		new String(new byte[]{});
		new String(new byte[]{73, 68});
		new String(new byte[]{});
		new String(new byte[]{});
		new String(new byte[]{});
		new String(new byte[]{});
		new String(new byte[]{});
		new String(new byte[]{});
		new String(new byte[]{});
		new String(new byte[]{});
		new String(new byte[]{});
		new String(new byte[]{});
		new String(new byte[]{});
		new String(new byte[]{});
		new String(new byte[]{});
		new String(new byte[]{});
		new String(new byte[]{});
		new String(new byte[]{});
		new String(new byte[]{});
		new String(new byte[]{});
		new String(new byte[]{});
		new String(new byte[]{});
		// The bracket and brace constants are assigned after the long run of other constructions.
		// Only their own assignment matters for their value, so these lines can be reordered
		// without changing any field.
		openBracket = new String(new byte[]{91});
		closeBracket = new String(new byte[]{93});
		openBrace = new String(new byte[]{123});
		closeBrace = new String(new byte[]{125});
		emptyT = new String(new byte[]{});
		emptyU = new String(new byte[]{});
		emptyV = new String(new byte[]{});
		emptyW = new String(new byte[]{});
		// The executor is built during class initialization. If the factory throws here, the class
		// fails to initialize and every later access to AppConstants3 fails with
		// NoClassDefFoundError.
		threadPool = ThreadPoolFactory.newDefaultExecutor();
		new String(new byte[]{119});
		new String(new byte[]{42});
		// This second factory call goes through the same factory with explicit arguments, but its
		// result is not stored in any field of this class.
		ThreadPoolFactory.newExecutor(3, 3, 10L, TimeUnit.SECONDS);
		new String(new byte[]{});
		new String(new byte[]{});
		emptyX = new String(new byte[]{});
		emptyY = new String(new byte[]{});
		emptyZ = new String(new byte[]{});
		emptyZ2 = new String(new byte[]{});
		// space is the last field assigned. Any exception earlier in the block, including one from
		// the factory calls, leaves the whole class unusable, not just the later fields.
		space = new String(new byte[]{32});
	}
}
