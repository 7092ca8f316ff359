/*
 * Evaluates a damped spring in closed form. From the last position, velocity and elapsed
 * milliseconds it computes the new position and velocity around a rest position. Values derived
 * from the damping ratio are computed on the first computeState call. The started flag stops them
 * being recomputed, so later changes to dampingRatio or stiffness do not update them. Results go
 * into one reused SpringPoint, so each call overwrites the point the previous call returned.
 */
package unnamed;

public final class SpringAnimation {
    public double dampedFrequency;
    public double dampingRatio;
    public double finalPosition;
    public double firstRoot;
    public final SpringPoint outputPoint;
    public double secondRoot;
    public double startPosition;
    public boolean started;
    /**
     * Used as the undamped angular frequency ω in every formula. The default sqrt(1500) is about
     * 38.73 per second.
     */
    public double stiffness;
    public double valueOffset;

    public SpringAnimation() {
        this.stiffness = Math.sqrt(1500.0d);
        this.dampingRatio = 0.5d;
        this.started = false;
        // Double.MAX_VALUE marks the rest position as unset. computeState reports an error and
        // returns null until it is replaced.
        this.finalPosition = Double.MAX_VALUE;
        this.outputPoint = new SpringPoint(0);
    }

    public final SpringPoint computeState(double lastDisplacement, double lastVelocity, long timeElapsed) {
        if (!this.started) {
            if (this.finalPosition == Double.MAX_VALUE) {
                CompletionListener.onError("Error: Final position of the spring must be set before the animation starts");
                return null;
            }
            double ratio = this.dampingRatio;
            // Overdamped case with two real roots −ζω ± ω√(ζ²−1). For example ζ = 2 and ω = 1 give
            // about −0.27 and −3.73.
            if (ratio > 1.0d) {
                double stiffness = this.stiffness;
                double base = (-ratio) * stiffness;
                double sqrt = Math.sqrt((ratio * ratio) - 1.0d) * stiffness;
                this.firstRoot = base + sqrt;
                double currentRatio = this.dampingRatio;
                this.secondRoot = ((-currentRatio) * stiffness) - sqrt;
            } else if (ratio >= 0.0d && ratio < 1.0d) {
                this.dampedFrequency = this.stiffness * Math.sqrt(1.0d - (ratio * ratio));
            }
            this.started = true;
        }
        // Elapsed time arrives in milliseconds but the formulas use seconds, so 16 ms becomes
        // 0.016.
        double time = timeElapsed / 1000.0d;
        double displacement = lastDisplacement - this.finalPosition;
        double ratio = this.dampingRatio;
        double position;
        double velocity;
        // Closed-form solution for the overdamped, critically damped and underdamped cases
        if (ratio > 1.0d) {
            double secondRoot = this.secondRoot;
            // Coefficients come from x0 = displacement and v0 = lastVelocity: B = (r2·x0 − v0)/(r2
            // − r1) and A = x0 − B. This gives A + B = x0 and B·r1 + A·r2 = v0 at t = 0.
            double coeffB = ((secondRoot * displacement) - lastVelocity) / (secondRoot - this.firstRoot);
            double coeffA = displacement - coeffB;
            position = (Math.pow(2.718281828459045d, this.firstRoot * time) * coeffB) + (Math.pow(2.718281828459045d, secondRoot * time) * coeffA);
            double currentSecondRoot = this.secondRoot;
            double firstRoot = this.firstRoot;
            velocity = (Math.pow(2.718281828459045d, firstRoot * time) * (coeffB * firstRoot)) + (Math.pow(2.718281828459045d, currentSecondRoot * time) * (coeffA * currentSecondRoot));
        } else if (ratio == 1.0d) {
            double stiffness = this.stiffness;
            // The critically damped form is x(t) = (x0 + (ωx0 + v0)t)·e^(−ωt), and the velocity is
            // its derivative by the product rule.
            double coeffB = (stiffness * displacement) + lastVelocity;
            double sum = (coeffB * time) + displacement;
            position = Math.pow(2.718281828459045d, (-stiffness) * time) * sum;
            double decayed = Math.pow(2.718281828459045d, (-this.stiffness) * time) * sum;
            double negativeStiffness = -this.stiffness;
            velocity = (Math.pow(2.718281828459045d, negativeStiffness * time) * coeffB) + (decayed * negativeStiffness);
        } else {
            double inverseFrequency = 1.0d / this.dampedFrequency;
            double stiffness = this.stiffness;
            // The underdamped form is x(t) = e^(−ζωt)·(x0·cos ωd·t + ((ζω·x0 + v0)/ωd)·sin ωd·t).
            double coeffB = ((ratio * stiffness * displacement) + lastVelocity) * inverseFrequency;
            double decay = Math.pow(2.718281828459045d, (-ratio) * stiffness * time);
            double cosPart = Math.cos(this.dampedFrequency * time) * displacement;
            position = ((Math.sin(this.dampedFrequency * time) * coeffB) + cosPart) * decay;
            double currentStiffness = this.stiffness;
            double currentRatio = this.dampingRatio;
            double currentDecay = Math.pow(2.718281828459045d, (-currentRatio) * currentStiffness * time);
            double frequency = this.dampedFrequency;
            double sinPart = Math.sin(frequency * time) * ((-frequency) * displacement);
            double currentFrequency = this.dampedFrequency;
            // The bracket is the derivative of the oscillation. The last term, −ζω times position,
            // is the derivative of the decay envelope.
            velocity = (((Math.cos(currentFrequency * time) * (coeffB * currentFrequency)) + sinPart) * currentDecay) + ((-currentStiffness) * position * currentRatio);
        }
        // Displacement is shifted back to absolute position before narrowing to float. x holds the
        // position and y the velocity.
        float f = (float) (position + this.finalPosition);
        SpringPoint springPoint = this.outputPoint;
        springPoint.x = f;
        springPoint.y = (float) velocity;
        return springPoint;
    }

    /**
     * Sets the rest position directly, so computeState can run without a separate setup step.
     */
    public SpringAnimation(float f) {
        this.stiffness = Math.sqrt(1500.0d);
        this.dampingRatio = 0.5d;
        this.started = false;
        this.outputPoint = new SpringPoint(0);
        this.finalPosition = f;
    }
}
