/*
 * Picks one element of a list of numeric weights at random, with a chance proportional to its
 * value. Creation rejects a null or empty list and caches the weight sum once. getWeightRandom
 * compares a single uniform draw against running cumulative shares, and the demo main tallies 200
 * draws.
 */
package com.zenlalin.service.tools.number;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 权重随机选择
 *
 */
public class WeightRandom<N extends Number> {

    /**
     * 权重列表
     */
    private final List<N> weightArrays;
    /**
     * 权重和
     */
    private final double weightSum;

    private WeightRandom(List<N> weightArrays) {
        if (weightArrays == null || weightArrays.isEmpty()) {
            throw new NullPointerException("weightArrays is null or empty");
        }
        this.weightArrays = weightArrays;
        // The sum is computed once here, so each draw only needs a single pass over the list.
        this.weightSum = this.weightArraySum(this.weightArrays);
    }

    public static <N extends Number> WeightRandom<N> create(List<N> weightArrays) {
        return new WeightRandom<>(weightArrays);
    }


    public static void main(String[] args) {
        List<Number> weightList = new ArrayList<>();
        weightList.add(6D);
        weightList.add(30D);
        weightList.add(50D);
        weightList.add(100D);
        WeightRandom weightRandom = WeightRandom.create(weightList);
        Map<Double, Integer> countMap = new HashMap<>();

        // 获取200个随机数测试
        for (int i = 0; i < 200; i++) {
            //获取200个随机数
            double randomNum = (double) weightRandom.getWeightRandom();
            if (!(randomNum < 0)){
                System.out.println("按权重返回的随机数：" + randomNum);
                countMap.merge(
                        randomNum, 1,
                        (oldValue, newValue) -> oldValue + newValue);
            }
        }

        System.out.println(countMap);
    }

    /**
     * 权重数组的和
     * @param weightArrays 权重数组
     * @return double
     */
    private double weightArraySum(
            List<N> weightArrays) {
        double total = 0.0;

        for (N number : weightArrays) {
            total += number.doubleValue();
        }

        return total;
    }

    /**
     * 按权重生成随机数
     * @return 按权重选中的值
     */
    public N getWeightRandom() {

        double cumulativeWeight = 0.0;
        // Math.random()的范围是0-1
        double random = Math.random();

        for (N number : this.weightArrays) {
            cumulativeWeight += number.doubleValue();
            // With weights 6, 30, 50 and 100 (sum 186), a draw of 0.2 passes 6/186 and 36/186,
            // then meets 86/186 and returns 50.
            if (random <= cumulativeWeight / this.weightSum) {
                return number;
            }
        }

        // Reached when no cumulative share reaches the draw, such as through floating-point
        // rounding; the first element is returned.
        return this.weightArrays.get(0);
    }
}
