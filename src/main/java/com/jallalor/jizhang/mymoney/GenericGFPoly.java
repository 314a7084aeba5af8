/*
 * Polynomial over a GenericGF field. Its coefficients are stored from the highest degree down,
 * with leading zeros stripped in the constructor so that the degree is always coefficients.length
 * - 1. add lines terms up from the lowest degree and combines each pair with GenericGF.b.
 * multiplyByMonomial passes each coefficient through field.a and pads zeros at the low end.
 * Neither method writes to this polynomial's array.
 */
package com.jallalor.jizhang.mymoney;

/**
 * 表示系数取自 GenericGF 域的多项式，支持多项式相加以及乘以单项式。
 */
public final class GenericGFPoly {

	public final GenericGF field; //多项式所在的域
	public final int[] coefficients; //多项式的各个项系数，从最高次项开始，如 x ^ 2 + 2 x + 1 的coefficients = {1, 2， 1}

	/**
	 * 构造一个指定域下的多项式对象
	 */
	public GenericGFPoly(GenericGF field, int[] coefficients) {
		// An empty coefficient array is rejected, so every polynomial has at least one term.
		if (coefficients.length == 0) {
			throw new IllegalArgumentException();
		}
		this.field = field;
		int coefficientsLength = coefficients.length;
		// For example, {0, 0, 3, 1} becomes {3, 1} with degree 1, and an all-zero array such as
		// {0, 0} becomes {0}.
		if (coefficientsLength > 1 && coefficients[0] == 0) {
			//多于一项且最高次项系数为0，需要去掉系数为0的高次项
			int firstLower = 1; //首项系数已知为0，从下一项开始检查
			while (firstLower < coefficientsLength && coefficients[firstLower] == 0) {
				firstLower++;
			}
			if (firstLower == coefficientsLength) {
				this.coefficients = new int[] {0};
			} else {
				this.coefficients = new int[coefficientsLength - firstLower];
				System.arraycopy(coefficients, firstLower, this.coefficients, 0, this.coefficients.length);
			}
		} else {
			// The given array is kept without copying, so later writes by the caller show through.
			this.coefficients = coefficients;
		}
	}

	/**
	 * 返回多项式的次数
	 */
	public int getDegree() {
		return coefficients.length - 1;
	}

	/**
	 * 是否是常数0
	 */
	public boolean isZero() {
		// Testing only the first slot is enough because the constructor strips leading zeros,
		// leaving {0} as the only zero form.
		return coefficients[0] == 0;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder(8 * getDegree());
		for (int degree = getDegree(); degree >= 0; degree--) {
			int coefficient = getCoefficient(degree);
			if (coefficient != 0) {
				if (coefficient < 0) {
					result.append(" - ");
					coefficient = -coefficient;
				} else if (result.length() > 0) {
					result.append(" + ");
				}
				// A coefficient of 1 is printed only for the constant term; for higher terms it is
				// left implicit.
				if (degree == 0 || coefficient != 1) {
					if (coefficient == 0) {
						throw new IllegalArgumentException();
					}
					// The coefficient is printed as the value of field.b at that index, with 0
					// shown as 1 and 1 shown as a.
					int alphaPower = field.b[coefficient];
					if (alphaPower == 0) {
						result.append('1');
					} else if (alphaPower == 1) {
						result.append('a');
					} else {
						result.append("");
						result.append(alphaPower);
					}
				}
				if (degree != 0) {
					if (degree == 1) {
						result.append('x');
					} else {
						result.append("");
						result.append(degree);
					}
				}
			}
		}
		return result.toString();
	}

	/**
	 * 获得指定高次项的系数
	 */
	public int getCoefficient(int degree) {
		// Degree counts from the end of the array. For {3, 1}, degree 0 gives 1 and degree 1 gives
		// 3. A degree above getDegree() or below 0 throws ArrayIndexOutOfBoundsException.
		return coefficients[coefficients.length - 1 - degree];
	}

	/**
	 * 两个多项式相加
	 * 低次项对齐，较长多项式多出的高次项系数直接保留，其余各项系数做域加法运算
	 */
	public GenericGFPoly add(GenericGFPoly other) {
		if (!field.equals(other.field)) {
			throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
		}
		// When either side is zero, the other operand itself is returned rather than a new object.
		if (isZero()) {
			return other;
		}
		if (other.isZero()) {
			return this;
		}
		int[] smallerCoefficients = this.coefficients;
		int[] largerCoefficients = other.coefficients;
		if (smallerCoefficients.length > largerCoefficients.length) {
			int[] temp = smallerCoefficients;
			smallerCoefficients = largerCoefficients;
			largerCoefficients = temp;
		}
		int[] sumDiff = new int[largerCoefficients.length];
		// Example: for {1, 2, 3} plus {5, 6}, lengthDiff is 1. sumDiff[0] copies 1, sumDiff[1] is
		// b(5, 2) and sumDiff[2] is b(6, 3).
		int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
		System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);
		for (int index = lengthDiff; index < largerCoefficients.length; index++) {
			sumDiff[index] = GenericGF.b(smallerCoefficients[index - lengthDiff], largerCoefficients[index]);
		}
		// If the high terms cancel, the constructor strips the resulting leading zeros.
		return new GenericGFPoly(field, sumDiff);
	}

	/**
	 * 乘以单项式 coefficient * x ^ degree
	 */
	public GenericGFPoly multiplyByMonomial(int degree, int coefficient) {
		// A negative degree is rejected before any array is sized.
		if (degree < 0) {
			throw new IllegalArgumentException();
		}
		if (coefficient == 0) {
			// A zero coefficient returns field.c without building a product array.
			return field.c;
		}
		int size = coefficients.length;
		// The extra degree slots at the low end stay 0, which shifts every term up. For example,
		// {1, 2} with degree 2 gives a length-4 array whose last two entries are 0.
		int[] product = new int[size + degree];
		for (int i = 0; i < size; i++) {
			product[i] = field.a(coefficients[i], coefficient);
		}
		return new GenericGFPoly(field, product);
	}
}
