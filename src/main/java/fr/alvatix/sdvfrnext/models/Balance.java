/*
 * Stores weight and moment totals for three loading cases (as set, zero fuel, full fuel) and
 * derives a centre of gravity for each. Callers set the six sums, then call compute, then read the
 * CG values; the sums are never totalled here.
 */
package fr.alvatix.sdvfrnext.models;

public final class Balance {
	private double sumWeights;
	private double sumMoments;
	private double sumWeightsZeroFuel;
	private double sumMomentsZeroFuel;
	private double sumWeightsFullFuel;
	private double sumMomentsFullFuel;
	private double cg;
	private double cgZeroFuel;
	private double cgFullFuel;

	/**
	 * Each CG is its moment sum divided by its weight sum, so 950 / 1000 gives 0.95. A zero weight
	 * sum gives NaN (zero moment) or an infinity, because these are doubles and nothing is
	 * checked. Any value stored with a setCg setter is overwritten here.
	 */
	public final void compute() {
		this.cg = this.sumMoments / this.sumWeights;
		this.cgZeroFuel = this.sumMomentsZeroFuel / this.sumWeightsZeroFuel;
		this.cgFullFuel = this.sumMomentsFullFuel / this.sumWeightsFullFuel;
	}

	public final double getCg() {
		return this.cg;
	}

	public final double getCgFullFuel() {
		return this.cgFullFuel;
	}

	public final double getCgZeroFuel() {
		return this.cgZeroFuel;
	}

	public final double getSumMoments() {
		return this.sumMoments;
	}

	public final double getSumMomentsFullFuel() {
		return this.sumMomentsFullFuel;
	}

	public final double getSumMomentsZeroFuel() {
		return this.sumMomentsZeroFuel;
	}

	public final double getSumWeights() {
		return this.sumWeights;
	}

	public final double getSumWeightsFullFuel() {
		return this.sumWeightsFullFuel;
	}

	public final double getSumWeightsZeroFuel() {
		return this.sumWeightsZeroFuel;
	}

	public final void setCg(double value) {
		this.cg = value;
	}

	public final void setCgFullFuel(double value) {
		this.cgFullFuel = value;
	}

	public final void setCgZeroFuel(double value) {
		this.cgZeroFuel = value;
	}

	public final void setSumMoments(double value) {
		this.sumMoments = value;
	}

	public final void setSumMomentsFullFuel(double value) {
		this.sumMomentsFullFuel = value;
	}

	public final void setSumMomentsZeroFuel(double value) {
		this.sumMomentsZeroFuel = value;
	}

	public final void setSumWeights(double value) {
		this.sumWeights = value;
	}

	public final void setSumWeightsFullFuel(double value) {
		this.sumWeightsFullFuel = value;
	}

	public final void setSumWeightsZeroFuel(double value) {
		this.sumWeightsZeroFuel = value;
	}
}
