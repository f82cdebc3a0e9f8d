package ru.garratra.main.location

class LocationDistanceBuffer(private val bufferSize: Int) {

    private val buffer: MutableList<Int> = mutableListOf()

    fun add(element: Int) {
        if (buffer.size == bufferSize) {
            buffer.removeAt(0)
        }
        buffer.add(element)
    }

    //пробуем сбросить спайки: сначала сортируем по возрастанию, затем убираем smoothLast элементов с конца
    fun getSmoothAverage(smoothLast: Int): Double {
        // Drops the largest smoothLast values, e.g. [3, 9, 5] with smoothLast 1 averages 3 and 5
        // to 4.0.
        val cleanBuffer = this.buffer.sorted().dropLast(minOf(this.buffer.size, smoothLast))
        // The divisor floor of 1 returns 0.0 when nothing is left.
        return cleanBuffer.sum().toDouble() / maxOf(cleanBuffer.size, 1)
    }

}
